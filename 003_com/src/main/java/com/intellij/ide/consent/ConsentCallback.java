package com.intellij.ide.consent;

/** Closes the consent page once the bridge has its result. */
class ConsentCallback implements RemoteCallback {
  private final ConsentPanel owner;

  ConsentCallback(ConsentPanel owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(ChannelResult result) {
    owner.dispose();
  }
}
