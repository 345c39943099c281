package com.intellij.ide.validation;

import com.intellij.ide.releaseinfo.StatusEvent;

import java.util.Date;

/** The product's release data and licence asset checker. */
public interface Connector {
  StatusEvent createInfo(long keyHigh, String name, char keyLow, long value, String primary, String secondary, int count, String note, String tag, String extra);

  Date getReleaseDate(long key);

  Date getBuildTime(long key);

  EventFilter createChecker();
}
