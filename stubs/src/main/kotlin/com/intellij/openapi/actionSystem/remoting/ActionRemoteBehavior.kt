// Stand-in for the host platform's ActionRemoteBehavior (com.intellij.openapi.actionSystem.remoting): where an action runs.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated }
