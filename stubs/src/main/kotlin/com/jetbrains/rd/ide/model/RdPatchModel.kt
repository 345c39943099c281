// Stand-in for the IDE protocol model's patch and undo classes (com.jetbrains.rd.ide.model): the items of a patch sent
// to a client, and the ids grouping commands for undo.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)

data class RdFileId(val value: Int)

sealed class RdCmdGroupId
class RdTrnspGroupId : RdCmdGroupId()
class RdEdtGroupId : RdCmdGroupId()
class RdDelGroupId : RdCmdGroupId()
data class RdStringGroupId(val value: String) : RdCmdGroupId()
data class RdIntGroupId(val value: Int) : RdCmdGroupId()
data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()
data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

sealed class RdPatchCmdChange
data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdChange()
data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdChange()
data class RdPatchCmdDescriptorFinish(val projectId: RdProjectId) : RdPatchCmdChange()
data class RdPatchUndoableActionUpdate(val type: String, val documents: List<RdFileId>?, val isGlobal: Boolean, val projectId: RdProjectId) : RdPatchCmdChange()

open class RdPatchItem
data class RdCmdItem(val change: RdPatchCmdChange) : RdPatchItem()
/** A document's whole text, sent when the client (re)opens it. */
data class RdDocumentTextItem(val documentId: String?, val text: String) : RdPatchItem()
/** Where the caret of a client's text control stands. */
data class RdCaretItem(val textControlId: TextControlId, val offset: Int) : RdPatchItem()

data class RdPatch(val items: List<RdPatchItem>)
