package com.intellij.ide.releaseinfo;

/** A request to prolong a ticket on a licence server. */
public class ProlongRequest {
  public final TicketClient client;
  public final String serverUrl;
  public final StatusEvent ticket;

  public ProlongRequest(long key, TicketClient client, String serverUrl, StatusEvent ticket) {
    this.client = client;
    this.serverUrl = serverUrl;
    this.ticket = ticket;
  }
}
