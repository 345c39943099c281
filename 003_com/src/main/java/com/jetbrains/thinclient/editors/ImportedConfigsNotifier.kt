/*
 * Hands an imported-configs notification for a project to its ThinClientStartupActivity, and sends
 * nothing if the project is already disposed.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

private class ImportedConfigsNotifier(private val project: Project, private val owner: ThinClientStartupActivity) {

    fun run() {
        // The check runs at call time, so a deferred call is safe to skip.
        if (project.isDisposed) return
        owner.notifyAboutImportedConfigs(project)
    }
}

internal fun runImportedConfigsNotifier(project: Project, owner: ThinClientStartupActivity) = ImportedConfigsNotifier(project, owner).run()
