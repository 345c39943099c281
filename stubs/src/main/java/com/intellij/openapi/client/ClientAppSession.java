// Stand-in for the host platform's ClientAppSession (com.intellij.openapi.client): a client's application-level session.
// Java so Kotlin callers can both read `projectSessions` and call `getProjectSessions()`.
package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ClientAppSession extends ClientSession {
  public ClientAppSession(@NotNull ClientId clientId, @NotNull ClientType type) {
    super(clientId, type);
  }

  public @NotNull List<ClientProjectSession> getProjectSessions() {
    List<ClientProjectSession> result = new ArrayList<>();
    for (ClientProjectSession session : ClientSessionsManager.allProjectSessions()) {
      if (session.getAppSession() == this) result.add(session);
    }
    return result;
  }
}
