package com.intellij.ide.L.F.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Model of one page of the licence dialog: named properties. */
public abstract class R {
  private final com.intellij.ide.L.F.l page;
  private final Map<Object, Object> properties = new ConcurrentHashMap<>();

  protected R(com.intellij.ide.L.F.l page, long key) {
    this.page = page;
  }

  public com.intellij.ide.L.F.l getPage() { return page; }

  public void setProperty(Object name, Object value) {
    properties.put(name, value);
  }

  public Object get(Object name) {
    return properties.get(name);
  }
}
