package com.intellij.ide.releaseinfo;

import java.util.Date;

/** The licence expired on the given date. */
public class ExpiredException extends RuntimeException {
  private final Date date;

  public ExpiredException(long key, Date date) {
    super("expired: " + date);
    this.date = date;
  }

  public Date getDate() {
    return date;
  }
}
