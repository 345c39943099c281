package com.intellij.ide.remote;

import com.intellij.ide.releaseinfo.SessionDescriptor;
import com.intellij.ide.releaseinfo.StatusEvent;
import com.intellij.platform.records.RecordEntry;

import java.util.Date;

/** A product licence record. */
public interface SessionHandle {
  boolean isRemote(long key);

  boolean isTrusted(long key);

  RecordEntry createRecord(long key, String name);

  StatusEvent createStatusEvent(long key, String name, char keyLow, long version, String address, String text, int count, String attachHandle, String detail, String source);

  EventFilter getFilter();

  SessionDescriptor getDescriptor(long key);

  int getPort(long key, char keyLow);

  SessionData getSession(long key);

  Date getCreatedAt(long key);
}
