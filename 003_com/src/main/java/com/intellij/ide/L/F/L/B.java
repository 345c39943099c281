package com.intellij.ide.L.F.L;

/** An activation failure shown to the user as a warning. */
final class B extends com.intellij.ide.L.t {
  B(long key, String message, char keyLow) {
    super(message);
  }
}
