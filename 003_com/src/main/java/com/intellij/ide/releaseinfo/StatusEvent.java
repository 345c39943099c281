package com.intellij.ide.releaseinfo;

/** A licence status event (ticket, key or server answer) with its fields. */
public class StatusEvent {
  public final String name;
  public final long value;
  public final String primary;
  public final String secondary;
  public final int count;
  public final String note;
  public final String tag;
  public final String extra;

  public StatusEvent(String name, long value, String primary, String secondary, int count, String note, String tag, String extra, long key) {
    this.name = name;
    this.value = value;
    this.primary = primary;
    this.secondary = secondary;
    this.count = count;
    this.note = note;
    this.tag = tag;
    this.extra = extra;
  }
}
