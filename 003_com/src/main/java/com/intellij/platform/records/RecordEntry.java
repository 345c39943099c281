package com.intellij.platform.records;

/** A record made by a licence record source. */
public interface RecordEntry {
}
