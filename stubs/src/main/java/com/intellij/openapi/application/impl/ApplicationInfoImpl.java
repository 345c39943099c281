// Stand-in for the host platform's ApplicationInfoImpl (com.intellij.openapi.application.impl): build data from
// system properties (idea.product.code, idea.build.number, idea.is.eap), built now when none is given.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.util.BuildNumber;

import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();
  private final ZonedDateTime buildTime = ZonedDateTime.now();

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  /** The full product name: the idea.full.application.name property, else the version name. */
  public String getFullApplicationName() {
    return System.getProperty("idea.full.application.name", getVersionName());
  }

  /** The version name: the idea.version.name property, else the product code. */
  public String getVersionName() {
    return System.getProperty("idea.version.name", System.getProperty("idea.product.code", ""));
  }

  @Override
  public BuildNumber getBuild() {
    return new BuildNumber(System.getProperty("idea.product.code", ""), System.getProperty("idea.build.number", "999.SNAPSHOT"));
  }

  @Override
  public ZonedDateTime getBuildTime() {
    return buildTime;
  }

  @Override
  public Calendar getMajorReleaseBuildDate() {
    return GregorianCalendar.from(buildTime);
  }

  @Override
  public boolean isEAP() {
    return Boolean.getBoolean("idea.is.eap");
  }
}
