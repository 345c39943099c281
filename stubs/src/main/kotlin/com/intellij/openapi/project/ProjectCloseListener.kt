// Stand-in for the host platform's ProjectCloseListener (com.intellij.openapi.project): only the members this project calls.
package com.intellij.openapi.project

interface ProjectCloseListener {
  fun projectClosingBeforeSave(project: Project) {}
  fun projectClosed(project: Project) {}
}
