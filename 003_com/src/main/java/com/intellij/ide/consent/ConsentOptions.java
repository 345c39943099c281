package com.intellij.ide.consent;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.jetbrains.consent.products.ConsentProduct;

import java.io.IOException;
import java.util.List;

/** The product's consent options: where the data-sharing terms are and which product the user works with. */
public final class ConsentOptions {
  public static final String PLUGIN_PRODUCT_CODE = "plugin.product.code";
  public static final String PLUGIN_VERSION = "plugin.version";
  private static final ConsentOptions DEFAULT = new ConsentOptions();
  private volatile String productCode;

  public static ConsentOptions getDefault() { return DEFAULT; }

  /** The data-sharing terms address: the consent.data.sharing.url property; without it there is no address. */
  public static String getDataSharingUrl() throws IOException {
    String url = System.getProperty("consent.data.sharing.url");
    if (url == null) throw new IOException("no data-sharing address configured");
    return url;
  }

  /** The products offered when none were loaded. */
  public static List<ConsentProduct> getDefaultProducts() { return List.of(); }

  /** Keeps the product the user chose under [key]; [version] and [event] say where it came from. */
  public void applyProduct(String key, String version, String code, FusInputEvent event) {
    productCode = code;
  }

  public String getProductCode() { return productCode; }
}
