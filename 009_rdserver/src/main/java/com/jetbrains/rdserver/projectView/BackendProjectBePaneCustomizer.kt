package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.openapi.extensions.ExtensionPointName
import org.jetbrains.annotations.ApiStatus

/**
 * An extension point for customizing Project view (Backend Project Pane).
 */
@ApiStatus.Experimental
interface BackendProjectBePaneCustomizer {
    fun isApplicable(pane: AbstractProjectViewPane): Boolean

    /**
     * An action group popup menu for actions not present on the corresponding Frontend pane.
     */
    val popupActionGroup: String?
        get() = null

    companion object {
        val EP_NAME: ExtensionPointName<BackendProjectBePaneCustomizer> = ExtensionPointName.create("")
    }
}
