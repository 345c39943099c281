// Stand-in for the host platform's DocCommandGroupId (com.intellij.openapi.editor.actionSystem): a per-document group id.
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.editor.Document

data class DocCommandGroupId(val document: Document, val groupId: Any)
