// Stand-in for the IDE protocol's side a client tool window sits on (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

enum class BeToolWindowPosition { Left, Right, Bottom, Top }
