/*
 * Mirrors command and undo events of one project into patch items for every remote client session,
 * so each client sees the same command boundaries and undo grouping. A command start opens an
 * accumulating patch session per client on the EDT and pushes a start descriptor. Undoable actions
 * and the command finish are then pushed only to clients that still have a current session, and
 * the finish closes that session. Command group ids are mapped to the protocol's group id kinds.
 * Name texts are kept encoded in the companion and decoded on first use into a per-slot cache.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.textControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.engine
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project): UndoSpy {

  /**
   * Events from other projects are ignored, because one instance serves only its own project. The
   * transparent marker is attached when an undo-transparent action is in progress, so the client
   * can merge this command into its neighbour.
   */
  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    val commandName = CommandProcessor.getInstance().currentCommandName ?: ""
    withStartSession(decodeString(-2070070880, -2070069951, 124710740485552L.toInt()) + commandName) { session ->
      val rdProjectId = project.getOrCreateRdProjectId()
      val transparent = when {
        CommandProcessor.getInstance().isUndoTransparentActionInProgress -> RdTrnspGroupId()
        else -> null
      }
      val change = RdPatchCmdDescriptorStart(decodeString(480136863, -480125178, 21671924830855L.toInt()) + commandName, transparent, rdProjectId)
      pushChange(session, RdCmdItem(change))
    }
  }

  /**
   * For each client with an open session, pushes the update and then the finish, and only then
   * closes the session. Closing first would leave these items outside the session.
   */
  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    val currentCommandName = CommandProcessor.getInstance().currentCommandName
    withCloseSession(decodeString(-1121884194, -1121883749, 11009123072969L.toInt()) + currentCommandName) { session ->
      val change = RdPatchCmdDescriptorUpdate(decodeString(-298197435, -298198615, 11785688449627L.toInt()) + commandName, session.getGroupId(commandGroupId, isTransparent), project.getOrCreateRdProjectId())
      pushChange(session, RdCmdItem(change))

      val finish = RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())
      pushChange(session, RdCmdItem(finish))
    }
  }

  override fun commandMergerFlushed(project: Project?) {
    return
  }


  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    // Runs only for sessions that have a current patch session. Actions reported outside a started
    // command therefore reach no client.
    withSession { session ->
      val affectedDocuments = action.affectedDocuments?.mapNotNull {
        session.getFileId(it!!)
      }?.toList()
      if (affectedDocuments?.isEmpty() == true) return@withSession // nothing to push

      val rdPatch = RdPatchUndoableActionUpdate(type.toString(),
                                                affectedDocuments,
                                                action.isGlobal,
                                                project.getOrCreateRdProjectId())
      pushChange(session, RdCmdItem(rdPatch))
    }
  }

  /**
   * The id is resolved through the backend undo manager for this client session. A null result
   * means the client has no file for that document.
   */
  private fun ClientAppSession.getFileId(docRef: DocumentReference): RdFileId? {
    return undoManager().getFileId(this, docRef)
  }

  /**
   * The transparent flag wins over any group object. The two editor constants are matched by
   * equality before the type checks, so they never fall into the String or Int branches.
   * DocCommandGroupId and unknown kinds give no group.
   */
  private fun ClientAppSession.getGroupId(commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    return when {
      isTransparent -> RdTrnspGroupId()
      else -> when (commandGroupId) {
        EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
        EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
        is DocCommandGroupId -> null
        is String -> RdStringGroupId(commandGroupId)
        is Int -> RdIntGroupId(commandGroupId)
        is Document -> getDocumentGroupId(commandGroupId)
        else -> null
      }
    }
  }

  /**
   * Gives a null group when the document has no backing VirtualFile or when binding the file to
   * this client yields no id.
   */
  private fun ClientAppSession.getDocumentGroupId(document: Document): RdDocGroupId? {
    val virtualFile = FileDocumentManager.getInstance().getFile(document)
    if (virtualFile == null) return null
    val fileId = virtualFile.bind(this)
    return fileId?.let(::RdDocGroupId)
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return
    if (!isBackendFirstUndoSupported()) return
    if (undoManager().isFrontendRequestProcessing()) return
    // A null editor is allowed and sends a null control id. A non-text editor, or a text editor
    // without a control id, stops here.
    val id = (editor as? TextEditor)?.editor?.textControlId
    if (editor != null && id == null) return
    val rdProjectId = project.getOrCreateRdProjectId()
    // Start and finish are pushed inside one started session. The close right after it with an
    // empty block ends that session at once.
    withStartSession(decodeString(1318709663, -1318690464, 19819955369355L.toInt())) { session ->
      val change = RdPatchCmdDescriptorStart("", RdUndoGroupId(id, isUndo), rdProjectId)
      pushChange(session, RdCmdItem(change))

      val finish = RdPatchCmdDescriptorFinish(rdProjectId)
      pushChange(session, RdCmdItem(finish))
    }
    withCloseSession(decodeString(1318709662, 1318698274, 19819955369355L.toInt())) {}
  }

  /**
   * Visits every remote session, even those without a current patch session. The session name
   * joins the given name with the client id.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(true) { session ->
      val clientId = session.clientId
      val sessionName = decodeString(1283217878, -1283217889, 94788644996554L.toInt()) + name + decodeString(1283217879, 1283214252, 94788644996554L.toInt()) + clientId
      // Starting UNDISPATCHED runs the body on the calling thread until its first suspension. The
      // accumulating session is therefore opened and filled by the block before this method
      // returns, and later events can find it as current.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), start = CoroutineStart.UNDISPATCHED) {
        val patchSession = session.engine.openAccumulatingSession(true, sessionName, session)
        block(session)
        // Global markup is suppressed under this lifetime until the patch session completes. The
        // finally ends the suppression even if waiting is cancelled or fails.
        val lifetime = LifetimeDefinition()
        try {
          BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(lifetime.lifetime, sessionName)
          patchSession.session.awaitCompleted()
        } finally {
          lifetime.terminate()
        }
      }
    }
  }

  /**
   * The block runs before the close, so its items still go into the current session.
   */
  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession { session ->
        block(session)
      session.engine.closeCurrentSession(decodeString(1849074380, 1849069714, 93989215239886L.toInt()) + name + decodeString(1849074381, 1849087066, 93989215239886L.toInt()) + session.clientId)
    }
  }

  /**
   * With isStart false, sessions whose engine has no current session are skipped. Only start paths
   * create sessions, so without isStart no new one is created.
   */
  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { session ->
      if (!isStart && (session.engine as RdPatchEngine).currentSession == null) return@forEachSession
      block(session)
    }
  }

  /**
   * The item goes into the engine's current change scope, so it belongs to whichever session is
   * current for that client.
   */
  private fun pushChange(session: ClientAppSession, change: RdPatchItem) {
    session.engine.currentChangeScope.pushChange(change)
  }

  private fun isBackendFirstUndoSupported(): Boolean {
    return false
  }

  private fun undoManager() = UndoManager.getInstance(project) as BackendUndoManager

  private fun isUndoRedoBackendFirstInProgress() = isBackendFirstUndoSupported() && (undoManager().isUndoInProgress || undoManager().isRedoInProgress)

  companion object {
    // per-position masks used when unpacking the stored string blocks
    private val BLOCK_KEYS = intArrayOf(22, 88, 103, 60, 126, 39, 12)

    // key chosen by the low byte of the first char of a stored string
    private val STRING_KEYS = intArrayOf(
      116, 102, 73, 5, 162, 166, 179, 221, 16, 65,
      130, 35, 183, 160, 21, 254, 151, 175, 24, 251,
      17, 209, 76, 118, 26, 140, 77, 46, 186, 132,
      15, 201, 41, 198, 103, 31, 11, 158, 147, 199,
      90, 8, 208, 75, 106, 13, 91, 61, 154, 197,
      79, 20, 181, 210, 9, 143, 29, 137, 105, 2,
      144, 93, 190, 238, 255, 74, 62, 227, 84, 18,
      47, 163, 28, 213, 174, 192, 150, 184, 194, 173,
      178, 12, 167, 98, 19, 228, 122, 125, 88, 97,
      157, 188, 229, 207, 172, 127, 114, 94, 50, 215,
      141, 45, 37, 70, 120, 230, 237, 119, 44, 155,
      117, 131, 225, 99, 82, 121, 245, 149, 187, 38,
      139, 234, 87, 83, 95, 176, 89, 193, 7, 177,
      241, 71, 185, 156, 253, 101, 39, 0, 67, 146,
      64, 86, 220, 66, 145, 240, 212, 51, 231, 81,
      109, 233, 142, 27, 248, 107, 182, 1, 100, 226,
      136, 104, 112, 168, 10, 135, 159, 57, 152, 23,
      14, 196, 204, 134, 111, 85, 54, 247, 217, 206,
      22, 6, 200, 42, 223, 48, 30, 59, 161, 115,
      148, 235, 219, 236, 249, 32, 214, 232, 239, 55,
      218, 170, 246, 128, 180, 53, 138, 108, 126, 244,
      72, 40, 211, 80, 25, 78, 58, 242, 129, 153,
      56, 49, 216, 205, 133, 110, 189, 33, 4, 164,
      43, 195, 169, 250, 113, 252, 52, 224, 68, 3,
      69, 92, 203, 63, 202, 36, 34, 60, 165, 191,
      243, 96, 123, 222, 124, 171
    )

    // Companion properties initialise in declaration order, so the key tables and this array must
    // come before any property that calls decodeString.
    private val encodedStrings: Array<String?> = unpackStrings()
    // Cache of decoded texts indexed by slot. A slot is decoded once, then returned from here.
    private val decodedStrings = arrayOfNulls<String>(20)

    private val BACKEND_COMMAND_PREFIX: String = decodeString(2037832422, -2037809193, 7312291464935L.toInt())

    // The second block's entries are stored right after the first block's, using the count the
    // first block returns.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(20)
      val count = unpackBlock("", 7, 70, strings, 0)
      unpackBlock("", 'P'.code, 63, strings, count)
      return strings
    }

    // The first entry of a block has the given length, every later entry is preceded by its length char.
    private fun unpackBlock(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // The loop reads one entry and then a length char. For each entry it XORs every char with
      // the block key combined with BLOCK_KEYS at position i mod 7, then interns the result. It
      // stops when the length char would lie past the end of the data.
      var count = start
      var length = firstLength
      var index = -1
      while (true) {
        index++
        val chars = data.substring(index, index + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor BLOCK_KEYS[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        index += length
        if (index >= data.length) return count
        length = data[index].code
      }
    }

    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // The slot is the low 16 bits of selector, salt and a fixed mask XORed together. Calls that
      // pass matching pairs reach the same cached entry.
      val slot = (selector xor salt xor 0xffffdc12.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The shift is picked by the low byte of the first encoded char, which is why STRING_KEYS
      // has 256 entries.
      val shift = STRING_KEYS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Even positions start from the low byte of seed xor salt, and odd positions from the next
      // byte, each minus the shift and wrapped into 0..255. For example, mixed 0x1234 with shift
      // 0x10 gives even key 0x24 and odd key 0x02. A low byte of 0x05 with shift 0x10 gives -11,
      // which wraps to 245.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each char, its key is rotated right by 3 within 8 bits and XORed with the
          // decoded char. For example, 0x24 rotates to 0x84. So every key depends on all earlier
          // chars of the same parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
