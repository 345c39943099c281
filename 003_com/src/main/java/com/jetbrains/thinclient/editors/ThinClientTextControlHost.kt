package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/** Hosts the text controls the backend opens in this client's editors. */
class ThinClientTextControlHost(val project: Project)

/** Start-up work of the thin client for a project: tells an opened project that settings were imported from the host. */
class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) = runImportedConfigsNotifier(project, this)

  /** Projects told that settings were imported. */
  val notified: MutableList<Project> = java.util.concurrent.CopyOnWriteArrayList()

  fun notifyAboutImportedConfigs(project: Project) {
    notified.add(project)
    com.intellij.openapi.diagnostic.Logger.getInstance(ThinClientStartupActivity::class.java)
      .info("Settings were imported from the host for ${project.name}")
  }
}
