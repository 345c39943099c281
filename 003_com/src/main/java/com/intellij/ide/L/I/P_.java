package com.intellij.ide.L.I;

/** Licence source: the user's account. No account is signed in here. */
public final class P_ extends PS {
  P_(long key, com.intellij.ide.L.C session, U manager) {
  }
}
