// Stand-in for the host platform's EditorKind (com.intellij.openapi.editor): what an editor is used for.
package com.intellij.openapi.editor

enum class EditorKind { UNTYPED, MAIN_EDITOR, CONSOLE, DIFF }
