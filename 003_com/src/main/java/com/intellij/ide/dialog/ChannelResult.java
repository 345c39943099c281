package com.intellij.ide.dialog;

import java.util.Collection;

/**
 * A channel that delivers a result. The licence channel kinds name the same operations differently; an operation a
 * channel does not offer is refused.
 */
public interface ChannelResult {
  default com.intellij.ide.session.SessionData getPrimaryOwner(long key) {
    throw new UnsupportedOperationException("getPrimaryOwner");
  }

  default com.intellij.ide.licensing.SessionData getCurrentAccount(long key) {
    throw new UnsupportedOperationException("getCurrentAccount");
  }

  default com.intellij.ide.session.SessionData resolveOwner(long key) {
    throw new UnsupportedOperationException("resolveOwner");
  }

  default ActionPresenter getListener(long key) {
    throw new UnsupportedOperationException("getListener");
  }

  default ActionPresenter getLicensePolicy(long key) {
    throw new UnsupportedOperationException("getLicensePolicy");
  }

  default ActionPresenter getContext(long key) {
    throw new UnsupportedOperationException("getContext");
  }

  default com.intellij.ide.session.SessionData getOwner(long key) {
    throw new UnsupportedOperationException("getOwner");
  }

  default com.intellij.ide.licensing.SessionData getOwnerAccount(long key) {
    throw new UnsupportedOperationException("getOwnerAccount");
  }

  default com.intellij.ide.session.SessionData findDefault(long key) {
    throw new UnsupportedOperationException("findDefault");
  }

  default Collection getItems(long key) {
    throw new UnsupportedOperationException("getItems");
  }

  default Collection getPluginEntries(long key) {
    throw new UnsupportedOperationException("getPluginEntries");
  }

  default Collection collectEntries(long key) {
    throw new UnsupportedOperationException("collectEntries");
  }

  default com.intellij.ide.session.AgreementService findEntry(long key, com.intellij.ide.session.SessionData account) {
    throw new UnsupportedOperationException("findEntry");
  }

  default com.intellij.ide.licensing.AgreementService findEntry(long key, com.intellij.ide.licensing.SessionData account) {
    throw new UnsupportedOperationException("findEntry");
  }

  default boolean hasEntry(com.intellij.ide.session.SessionData account, long key) {
    throw new UnsupportedOperationException("hasEntry");
  }

  default boolean isAccountAllowed(com.intellij.ide.licensing.SessionData account, long key) {
    throw new UnsupportedOperationException("isAccountAllowed");
  }

  default boolean isAttached(com.intellij.ide.session.SessionData account, long key) {
    throw new UnsupportedOperationException("isAttached");
  }

  default Collection getEntries(com.intellij.ide.session.SessionData account, long key) {
    throw new UnsupportedOperationException("getEntries");
  }

  default Collection getEntriesFor(com.intellij.ide.licensing.SessionData account, long key) {
    throw new UnsupportedOperationException("getEntriesFor");
  }

  default Collection listChildren(com.intellij.ide.session.SessionData account, long key) {
    throw new UnsupportedOperationException("listChildren");
  }

  default com.intellij.ide.session.AgreementService resolveEntry(com.intellij.ide.session.SessionData account, long key, com.intellij.ide.session.RemoteItem item) {
    throw new UnsupportedOperationException("resolveEntry");
  }

  default com.intellij.ide.licensing.AgreementService applyEntry(com.intellij.ide.licensing.SessionData account, long key, com.intellij.ide.licensing.RemoteItem item) {
    throw new UnsupportedOperationException("applyEntry");
  }

  default com.intellij.ide.session.AgreementService createEntry(com.intellij.ide.session.SessionData account, long key, com.intellij.ide.session.RemoteItem item) {
    throw new UnsupportedOperationException("createEntry");
  }

  default String describe(com.intellij.ide.session.SessionData account) {
    throw new UnsupportedOperationException("describe");
  }

  default String describeAccount(com.intellij.ide.licensing.SessionData account) {
    throw new UnsupportedOperationException("describeAccount");
  }

  default String describeNode(com.intellij.ide.session.SessionData account) {
    throw new UnsupportedOperationException("describeNode");
  }

  default void removeEntries(long key, char keyLow, com.intellij.ide.session.SessionData account) {
    throw new UnsupportedOperationException("removeEntries");
  }

  default void refreshPlugins(long key, char keyLow, com.intellij.ide.licensing.SessionData account) {
    throw new UnsupportedOperationException("refreshPlugins");
  }

  default void removeEntry(long key, char keyLow, com.intellij.ide.session.SessionData account) {
    throw new UnsupportedOperationException("removeEntry");
  }

  default void start(long key, boolean force) {
    throw new UnsupportedOperationException("start");
  }

  default void updateState(long key, boolean force) {
    throw new UnsupportedOperationException("updateState");
  }

  default void scheduleRefresh(long key, boolean force) {
    throw new UnsupportedOperationException("scheduleRefresh");
  }

  default SessionOwnership getConfig(long key, char keyLow) {
    throw new UnsupportedOperationException("getConfig");
  }

  default boolean confirmPurchase(long key) {
    throw new UnsupportedOperationException("confirmPurchase");
  }

  default void clearTrialState(long key) {
    throw new UnsupportedOperationException("clearTrialState");
  }

  default boolean isEligible(long key, char keyLow) {
    throw new UnsupportedOperationException("isEligible");
  }
}
