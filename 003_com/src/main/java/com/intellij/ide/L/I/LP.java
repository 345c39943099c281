package com.intellij.ide.L.I;

import java.io.IOException;

/** A JSON document that does not have the expected shape. */
final class LP extends IOException {
  LP(String message) {
    super(message);
  }
}
