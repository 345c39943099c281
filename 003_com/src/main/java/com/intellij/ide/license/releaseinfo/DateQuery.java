package com.intellij.ide.license.releaseinfo;

import java.util.Date;

/** A query for a licence value at a date. */
public class DateQuery {
  public final String value;
  public final long key;
  public final Date date;

  public DateQuery(String value, long key, Date date) {
    this.value = value;
    this.key = key;
    this.date = date;
  }
}
