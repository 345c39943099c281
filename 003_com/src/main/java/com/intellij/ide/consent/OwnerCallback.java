package com.intellij.ide.consent;

/** Lays the consent page out again when the bridge has a result. */
class OwnerCallback implements RemoteCallback {
  private final ConsentPanel owner;

  OwnerCallback(ConsentPanel owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(ChannelResult result) {
    owner.revalidate();
    owner.repaint();
  }
}
