// Stand-in for the host platform's project id accessor (com.intellij.platform.project).
package com.intellij.platform.project

import com.intellij.openapi.project.Project

fun Project.projectId(): String = locationHash
