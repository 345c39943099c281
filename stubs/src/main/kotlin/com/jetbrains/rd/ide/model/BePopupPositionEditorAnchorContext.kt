// Stand-in for the IDE protocol's popup position context (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

data class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId) : BePopupPositionContext()
