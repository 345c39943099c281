package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

/**
 * How a converted control follows its component: [componentChangeTrack] sends changes of the component to the client,
 * [modelChangeTrack] applies the client's changes to the component (wrapped in [beforeModelChange]/[afterModelChange],
 * and to the component [modelChangeComponentProvider] gives, if any); [conversionContext] tells where the component sits.
 */
class TrackOptions(
  val session: ClientAppSession,
  track: Boolean = true,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
) {
  val componentChangeTrack: Boolean = track
  val modelChangeTrack: Boolean = track
  var beforeModelChange: (() -> Unit)? = null
  var afterModelChange: (() -> Unit)? = null
  var modelChangeComponentProvider: (() -> Component?)? = null
}
