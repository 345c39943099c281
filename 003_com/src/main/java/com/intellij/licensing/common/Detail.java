package com.intellij.licensing.common;

/** A detail of a licensable product. */
public class Detail {
}
