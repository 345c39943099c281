// Stand-in for the maker's licence-server protocol library (com.jetbrains.ls.responses): only the members this project calls.
package com.jetbrains.ls.responses;

/** Common part of licence-server responses: the outcome code and its message. */
public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  public ResponseCode getResponseCode() { return responseCode; }

  public void setResponseCode(ResponseCode responseCode) { this.responseCode = responseCode; }

  public String getMessage() { return message; }

  public void setMessage(String message) { this.message = message; }
}
