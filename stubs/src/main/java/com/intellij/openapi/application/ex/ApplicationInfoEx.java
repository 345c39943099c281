// Stand-in for the host platform's ApplicationInfoEx (com.intellij.openapi.application.ex): only the members this project calls.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.util.BuildNumber;

import java.time.ZonedDateTime;
import java.util.Calendar;

public abstract class ApplicationInfoEx extends com.intellij.openapi.application.ApplicationInfo {
  public abstract BuildNumber getBuild();

  public abstract ZonedDateTime getBuildTime();

  public abstract Calendar getMajorReleaseBuildDate();

  public abstract boolean isEAP();

  /** The subscription form of the product: the idea.subscription.form.id property, none by default. */
  public String getSubscriptionFormId() {
    return System.getProperty("idea.subscription.form.id");
  }

  public boolean areSubscriptionTipsAvailable() {
    return Boolean.getBoolean("idea.subscription.tips");
  }
}
