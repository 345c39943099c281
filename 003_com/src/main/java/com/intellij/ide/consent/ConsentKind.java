package com.intellij.ide.consent;

/** What the consent page is shown for. */
public enum ConsentKind {
  PASSWORD, EDU_EXISTING;

  /** The page title for the product title given. */
  public String getTitle(String title) {
    return title;
  }

  /** The card shown first: the one of the view's current step. */
  public String getInitialCard(ConsentView view) {
    return view.getStep().name();
  }
}
