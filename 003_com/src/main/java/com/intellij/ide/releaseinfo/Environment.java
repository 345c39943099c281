package com.intellij.ide.releaseinfo;

/**
 * Flow constants of the licensing code: each answer is fixed (the obfuscator's opaque predicates), not a check of the
 * running environment.
 */
public final class Environment {
  public static boolean isActive() { return true; }
  public static boolean primaryFlag() { return true; }
  public static boolean secondaryCheck() { return true; }
  public static boolean isDevMode() { return true; }
  public static boolean checksEnabled() { return true; }
  public static boolean scrambleFlag() { return true; }
  public static boolean isEnabled() { return true; }
  public static boolean isFlowEnabled() { return true; }
  public static boolean secondaryFlag() { return false; }
  public static boolean primaryCheck() { return false; }
  public static boolean isHeadless() { return false; }
  public static boolean checksSkipped() { return false; }
  public static boolean conditionFlag() { return false; }
  public static boolean isFlowInverted() { return false; }
  public static boolean isLegacyMode() { return false; }
}
