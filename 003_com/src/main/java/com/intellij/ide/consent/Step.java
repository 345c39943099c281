package com.intellij.ide.consent;

/** The steps of the consent page; the names are the card names. */
public enum Step {
  CONSENT, EMAIL_CONFIRMATION, SUCCESS
}
