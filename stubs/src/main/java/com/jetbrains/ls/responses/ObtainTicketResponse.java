// Stand-in for the maker's licence-server protocol library (com.jetbrains.ls.responses): only the members this project calls.
package com.jetbrains.ls.responses;

public class ObtainTicketResponse extends AbstractFloatingResponse {
  public ObtainTicketResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
