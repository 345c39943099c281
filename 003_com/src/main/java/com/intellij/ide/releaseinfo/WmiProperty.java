package com.intellij.ide.releaseinfo;

/** The properties read by the machine-id WMI query. */
public enum WmiProperty {
  Manufacturer, Model
}
