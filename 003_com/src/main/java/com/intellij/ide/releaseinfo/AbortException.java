package com.intellij.ide.releaseinfo;

/** Validation stopped: the asset is not one this check handles. */
public class AbortException extends RuntimeException {
  public AbortException() {
  }
}
