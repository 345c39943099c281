// Stand-in for the host platform's ProjectCloseListener (com.intellij.openapi.project): only the members this project calls.
// ProjectManagerEx publishes it on the application's message bus when it closes a project.
package com.intellij.openapi.project

interface ProjectCloseListener {
  fun projectClosingBeforeSave(project: Project) {}
  fun projectClosed(project: Project) {}

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<ProjectCloseListener> =
      com.intellij.util.messages.Topic.create("project close", ProjectCloseListener::class.java)
  }
}
