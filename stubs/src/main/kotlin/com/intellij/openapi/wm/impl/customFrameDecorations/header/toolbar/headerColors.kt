// Stand-in for the host platform's main-toolbar colours (com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar).
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import java.awt.Component

/** Background of a header button of [component] in [state]: darker when pushed, lighter when hovered. */
fun getHeaderBackgroundColor(component: Component, state: Int): Color? {
  val base = component.background ?: return null
  return when (state) {
    ActionButtonComponent.PUSHED -> base.darker()
    ActionButtonComponent.POPPED -> base.brighter()
    else -> null
  }
}
