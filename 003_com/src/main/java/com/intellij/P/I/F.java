package com.intellij.P.I;

/** A licence as the licensing core hands it around. */
public class F {
}
