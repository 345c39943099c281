package com.intellij.ide.releaseinfo;

import com.intellij.platform.records.RecordEntry;

import java.util.Date;

/** A named licence record entry with its dates. */
public class SessionRecord implements RecordEntry {
  public final String name;
  public final String holder;
  public final Date created;
  public final Date updated;

  public SessionRecord(String name, long key, String holder, Date created, Date updated) {
    this.name = name;
    this.holder = holder;
    this.created = created;
    this.updated = updated;
  }
}
