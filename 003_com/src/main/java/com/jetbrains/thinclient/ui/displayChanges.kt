package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import javax.swing.Timer

/** Calls [listener] when the screen setup changes (screens added, removed, moved or resized), while [lifetime] lasts. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  var screens = screenSetup()
  val timer = Timer(1000) { screenSetup().takeIf { it != screens }?.let { screens = it; listener() } }
  timer.start()
  lifetime.onTermination { timer.stop() }
}

private fun screenSetup(): List<Any> =
  GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.run { bounds to defaultTransform } }
