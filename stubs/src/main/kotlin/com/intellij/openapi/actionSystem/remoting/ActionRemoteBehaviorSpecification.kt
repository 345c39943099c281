// Stand-in for the host platform's ActionRemoteBehaviorSpecification (com.intellij.openapi.actionSystem.remoting).
package com.intellij.openapi.actionSystem.remoting

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior?
}
