package com.intellij.ide.remote.session2;

/** A property of a product list model; also the flow constant of its code. */
public class ChannelProperty implements BannerContext {
  private static final int[] FLAGS = new int[4];

  /** Flow constant (an opaque predicate): always present. */
  public static int[] flowFlags() {
    return FLAGS;
  }
}
