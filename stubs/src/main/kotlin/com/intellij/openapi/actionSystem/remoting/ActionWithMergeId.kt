// Stand-in for the host platform's ActionWithMergeId (com.intellij.openapi.actionSystem.remoting): an action merged by id.
package com.intellij.openapi.actionSystem.remoting

interface ActionWithMergeId {
  val mergeId: String
}
