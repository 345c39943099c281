package com.jetbrains.codeWithMe.reflect;

/** Failure of an agreement (EULA) or licence-server exchange. */
public class AgreementException extends Exception {
  private static final int[] CONTROL_FLAGS = new int[0];

  public AgreementException(String message) {
    super(message);
  }

  /** The control flags the callers test; the normal state is a present (non-null) array. */
  public static int[] controlFlags() { return CONTROL_FLAGS; }
}
