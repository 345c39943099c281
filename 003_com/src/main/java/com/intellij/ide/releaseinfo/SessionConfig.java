package com.intellij.ide.releaseinfo;

import com.intellij.ide.remote.SessionData;

import java.util.Date;

/** The descriptor of one licence record: its data, dates, label and file path. */
public class SessionConfig implements SessionDescriptor {
  public final SessionData data;
  public final Date created;
  public final Date updated;
  public final String label;
  public final String path;
  public final String filePath;

  public SessionConfig(SessionData data, Date created, Date updated, String label, long key, String path, char keyLow, String filePath) {
    this.data = data;
    this.created = created;
    this.updated = updated;
    this.label = label;
    this.path = path;
    this.filePath = filePath;
  }
}
