package com.intellij.ide.remote.session2;

/** An item of a licensable product list. */
public class ChannelItem {
}
