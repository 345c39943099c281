// Stand-in for the maker's licence-server protocol library (com.jetbrains.ls.responses): only the members this project calls.
package com.jetbrains.ls.responses;

public abstract class AbstractFloatingResponse {
  private final ResponseCode responseCode;
  private final String message;

  protected AbstractFloatingResponse(ResponseCode responseCode, String message) {
    this.responseCode = responseCode;
    this.message = message;
  }

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public String getMessage() {
    return message;
  }
}
