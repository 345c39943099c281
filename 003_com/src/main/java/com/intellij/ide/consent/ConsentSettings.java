package com.intellij.ide.consent;

/** Whether the consents were saved and applied. */
public final class ConsentSettings {
  private static final ConsentSettings INSTANCE = new ConsentSettings();
  private volatile boolean saved;
  private volatile boolean applied;

  public static ConsentSettings getInstance() { return INSTANCE; }

  public void saveConsents() { saved = true; }

  public void applyConsents() { applied = true; }

  public boolean isSaved() { return saved; }

  public boolean isApplied() { return applied; }
}
