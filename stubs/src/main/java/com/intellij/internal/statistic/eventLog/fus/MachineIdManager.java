// Stand-in for the host platform's MachineIdManager (com.intellij.internal.statistic.eventLog.fus): the machine id
// (/etc/machine-id) hashed with a salt, or null when the machine has none.
package com.intellij.internal.statistic.eventLog.fus;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  private MachineIdManager() {
  }

  public String getAnonymizedMachineId(String salt) {
    try {
      Path file = Path.of("/etc/machine-id");
      if (!Files.isReadable(file)) return null;
      String id = Files.readString(file).trim();
      if (id.isEmpty()) return null;
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      return HexFormat.of().formatHex(digest.digest((salt + id).getBytes(StandardCharsets.UTF_8)));
    }
    catch (Exception e) {
      return null;
    }
  }
}
