// Stand-in for the host platform's EndUserAgreement (com.intellij.ide.gdpr): accepted versions and texts kept in memory.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  private static final Map<String, Version> accepted = new ConcurrentHashMap<>();
  private static final Map<String, String> contents = new ConcurrentHashMap<>();

  private EndUserAgreement() {
  }

  public static Version getAcceptedVersion(String documentId) {
    return accepted.getOrDefault(documentId, new Version(-1, -1));
  }

  public static void updateContent(String documentId, String content) {
    contents.put(documentId, content);
  }
}
