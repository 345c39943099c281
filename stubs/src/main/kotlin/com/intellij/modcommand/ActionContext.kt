// Stand-in for the host platform's ActionContext (com.intellij.modcommand): where a command was invoked.
package com.intellij.modcommand

open class ActionContext
