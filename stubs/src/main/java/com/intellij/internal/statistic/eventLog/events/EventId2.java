// Stand-in for the host platform's EventId2 (com.intellij.internal.statistic.eventLog.events): a usage event with two values;
// nothing is sent, the last values are kept.
package com.intellij.internal.statistic.eventLog.events;

public class EventId2<T1, T2> {
  private volatile Object[] last;

  public void log(T1 first, T2 second) { last = new Object[]{first, second}; }
}
