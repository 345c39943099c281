// Stand-in for the host platform's ActionUpdateThread (com.intellij.openapi.actionSystem): where an action's update runs.
package com.intellij.openapi.actionSystem

enum class ActionUpdateThread { EDT, BGT }
