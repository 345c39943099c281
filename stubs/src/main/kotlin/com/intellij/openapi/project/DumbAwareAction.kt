// Stand-in for the host platform's DumbAware actions (com.intellij.openapi.project): actions usable while indexing.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction

interface DumbAware

abstract class DumbAwareAction(text: String? = null) : AnAction(text), DumbAware
