// Stand-in for the host platform's DynamicPaidPluginsService (com.intellij.ide.plugins): no plugins to load; counts the requests.
package com.intellij.ide.plugins;

import java.util.concurrent.atomic.AtomicInteger;

public final class DynamicPaidPluginsService {
  private static final DynamicPaidPluginsService INSTANCE = new DynamicPaidPluginsService();
  private final AtomicInteger loads = new AtomicInteger();

  public static DynamicPaidPluginsService getInstance() {
    return INSTANCE;
  }

  public void loadPaidPlugins() {
    loads.incrementAndGet();
  }
}
