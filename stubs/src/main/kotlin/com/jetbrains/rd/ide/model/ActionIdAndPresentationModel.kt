// Stand-in for the IDE protocol model's ActionIdAndPresentationModel (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

data class ActionIdAndPresentationModel(val id: String, val presentation: ActionPresentationModel)
