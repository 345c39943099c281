// Stand-in for the host platform's OpenProjectTask (com.intellij.ide.impl): options of opening a project.
package com.intellij.ide.impl

data class OpenProjectTask(val forceOpenInNewFrame: Boolean = false, val projectName: String? = null)
