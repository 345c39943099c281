package com.jetbrains.consent.products;

/** A product that can be chosen on the consent page, with its light and dark icon addresses. */
public class ConsentProduct {
  private final String name;
  private final String code;
  private final String icon;
  private final String darkIcon;

  public ConsentProduct(String name, String code, String icon, String darkIcon) {
    this.name = name;
    this.code = code;
    this.icon = icon;
    this.darkIcon = darkIcon;
  }

  public String getName() { return name; }

  public String getCode() { return code; }

  public String getIcon() { return icon; }

  public String getDarkIcon() { return darkIcon; }
}
