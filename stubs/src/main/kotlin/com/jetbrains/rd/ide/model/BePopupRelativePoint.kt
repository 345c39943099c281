// Stand-in for the IDE protocol's popup point relative to a component (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.UIElementId

data class BePopupRelativePoint(val componentId: UIElementId, val ownerAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)
