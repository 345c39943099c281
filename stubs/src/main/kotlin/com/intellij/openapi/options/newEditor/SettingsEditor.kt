// Stand-in for the host platform's settings editor types (com.intellij.openapi.options.newEditor).
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

/** The settings dialog's editor: selecting a configurable shows it. */
open class SettingsEditor : javax.swing.JPanel() {
  var selected: Configurable? = null
    private set

  open fun select(configurable: Configurable?) {
    selected = configurable
  }
}

interface ConfigurableMarkerProvider {
  fun getMarkerText(): String?
  fun setMarkerText(text: String?)
}

interface ConfigurableProjectProvider {
  fun getProject(): Project?
}

/** Asks the settings dialog to re-check a configurable. */
interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField
    val TOPIC: Topic<ExternalUpdateRequest> = Topic.create("ExternalUpdateRequest", ExternalUpdateRequest::class.java)
  }
}
