package com.intellij.ide.L.I;

/** Thrown inside the JSON walk to stop it early once the visitor has what it needs. */
final class FY extends RuntimeException {
  FY() {
    super(null, null, false, false);
  }
}
