// Stand-in for the IDE protocol model's action presentation (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

data class ActionPresentationModel(val text: String?, val isEnabled: Boolean, val isVisible: Boolean)
