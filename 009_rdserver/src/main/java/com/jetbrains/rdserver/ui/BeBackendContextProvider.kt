package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.ui.bindable.ConverterStorage
import java.awt.Dimension

/** Where the client should put a popup asked for at a point of a backend component. */
object BeBackendContextProvider {
  /**
   * Under the component's converted control when the client has one (the point's offset is lost), else at the point
   * on the screen when the component is showing here; null when neither is known.
   */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, preferredSize: Dimension): BePopupPositionContext? {
    val componentId = ConverterStorage.getComponentId(point.component, session)
    if (componentId != null) {
      return BePopupPositionComponentContext(
        BePopupRelativePoint(UIElementId(componentId.toString()), BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.TOP_LEFT))
    }
    if (!point.component.isShowing) return null
    val origin = point.component.locationOnScreen
    return BePopupPositionScreenPointContext(origin.x + point.point.x, origin.y + point.point.y)
  }
}
