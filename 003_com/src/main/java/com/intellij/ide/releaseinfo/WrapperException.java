package com.intellij.ide.releaseinfo;

/** Wraps a failure of a licence-server call. */
public class WrapperException extends RuntimeException {
  public WrapperException(Throwable cause) {
    super(cause);
  }
}
