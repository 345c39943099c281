// Stand-in for the host platform's AbstractProjectViewPane (com.intellij.ide.projectView.impl): a pane of the project view.
package com.intellij.ide.projectView.impl

abstract class AbstractProjectViewPane(val id: String)
