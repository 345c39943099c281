/*
 * Persisted state that holds the last chosen target directory as a nullable string.
 */
package com.jetbrains.thinclient.copyPaste

import com.intellij.openapi.components.BaseState

internal class RemoteFileLoaderState : BaseState() {
  var lastSelectedTargetDirectory by string()
}
