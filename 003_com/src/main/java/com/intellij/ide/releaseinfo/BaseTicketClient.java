package com.intellij.ide.releaseinfo;

import com.intellij.ide.licensing.Connector;

import java.util.function.Consumer;

/** Base of a floating-licence ticket client. */
public abstract class BaseTicketClient {
  protected final Connector connector;
  protected final Object settings;
  protected final Environment environment;

  protected BaseTicketClient(Connector connector, long key, Object settings, Environment environment, char keyLow) {
    this.connector = connector;
    this.settings = settings;
    this.environment = environment;
  }

  protected abstract String decodeString(long key, char keyLow);

  protected abstract ProlongResult prolongTicket(long key, StatusEvent ticket);

  protected abstract boolean releaseTicket(String serverUrl, long key, String ticketId);

  protected abstract StatusEvent obtainTicket(String name, Consumer progress, long key, char keyLow);
}
