/*
 * Lets project-view tree items be dragged out of the thin client and, when no drop target accepts
 * them, asks the backend to copy them to the client file system. Dragging is offered whenever
 * anything is selected; starting a drag packs the ids of the selected thin-client nodes and the
 * first node's name into the attached object, which `getName` later reads back for display. When
 * the drop ends, a coroutine in the pane binding's lifetime scope runs on the EDT to check where
 * the drop landed, then moves to the default dispatcher to schedule the backend action. A
 * companion string table supplies the bundle keys used for copied-file names.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {
  /**
   * Any selected user object counts here, even one that is not a `ThinClientProjectViewNode`, so
   * `startDragging` can still return null afterwards.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    return pane.selectedUserObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val selectedItems = pane.selectedUserObjects.filterIsInstance<ThinClientProjectViewNode>()
    if (selectedItems.isEmpty())
      return null
    val firstItemName = selectedItems.first().name
    // Nodes without an id are dropped silently, but the display name still comes from the first
    // node: for three nodes where only the first lacks an id, the name is the first node's and the
    // ids are the other two.
    val ids = selectedItems.mapNotNull { it.id }
    if (ids.any()) {
      return DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(firstItemName, ids))
    }
    return null
  }

  override fun getName(bean: DnDDragStartBean): String? {
    return when (val obj = bean.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> obj.name
      is ThinClientDndAttachedObject.LocalFiles -> getCopiedFileName(obj)
      else -> null
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null) return
    if (dropEvent == null) return
    // Only drops that no target accepted go on to the backend transfer.
    if (dropEvent.dropSuccess) return // TODO[DND] support copy/move ops
    val objectToTransfer = dragEvent.attachedObject
    if (objectToTransfer !is ThinClientDndAttachedObject.ProjectViewItems) return

    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The drop location is in screen coordinates, and `convertPointFromScreen` rewrites
      // `dropPoint` in place into root-pane coordinates, so the `contains` check can skip drops
      // released inside this window.
      val dropPoint = dropEvent.location ?: return@launch
      val rdRoot = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      SwingUtilities.convertPointFromScreen(dropPoint, rdRoot)
      if (rdRoot.contains(dropPoint)) {
        return@launch
      }

      // TODO[dnd] support additional dispatchers (backend)?
      val rdDndAction = createProjectViewToClientFsDndRequest(objectToTransfer) ?: return@launch
      // Scheduling runs on the default dispatcher rather than the EDT.
      withContext(Dispatchers.Default) { scheduleRunDndActionOnBackend(rdDndAction, pane) }
    }
  }

  private fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction? {
    // Always a copy with no ordering, so the nullable return type never yields null here.
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  /**
   * With a readable, non-empty file list this formats the first file's name and the count of the
   * remaining files, so three files give the first name and 2. A missing transferable, an
   * unsupported flavor, a read failure or an empty list all fall back to the message that takes no
   * arguments.
   */
  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String {
    val transferable = data.filesTransferable
    val flavor = DataFlavor.javaFileListFlavor
    @Suppress("UNCHECKED_CAST")
    val files = if (transferable != null && transferable.isDataFlavorSupported(flavor)) {
      try {
        // `as?` yields null when the data is not a `List`; its elements are not checked.
        transferable.getTransferData(flavor) as? List<File>
      }
      catch (_: UnsupportedFlavorException) {
        null
      }
      catch (_: IOException) {
        null
      }
    }
    else null
    return files?.takeIf { it.isNotEmpty() }?.let {
      PlatformFrontendSplitBundle.message(
        decryptString(-1907377498, -1907390866, 106066124745267L.toInt()),
        it.first().name, it.size - 1)
    } ?: PlatformFrontendSplitBundle.message(decryptString(-1907377495, -1907386492, 106066124745267L.toInt()))
  }

  // Encoded string table; entries are decoded lazily on first lookup.
  private companion object {
    /**
     * Cycled by character position (`index % 7`) inside `unmaskChunk`.
     */
    private val CHUNK_MASKS = intArrayOf(96, 42, 30, 12, 80, 40, 124)

    /**
     * Has 256 entries, so indexing by a character's low byte always stays in range.
     */
    private val SHIFT_TABLE = intArrayOf(
      148, 141, 163, 12, 60, 115, 67, 153, 193, 156,
      157, 106, 59, 212, 8, 109, 112, 236, 108, 92,
      162, 176, 210, 171, 84, 95, 77, 250, 6, 31,
      69, 75, 167, 116, 79, 139, 151, 205, 41, 150,
      53, 134, 238, 158, 218, 56, 1, 135, 159, 242,
      221, 145, 99, 177, 105, 57, 21, 246, 7, 253,
      184, 45, 101, 18, 97, 62, 42, 213, 208, 178,
      166, 19, 43, 36, 51, 85, 251, 138, 117, 39,
      102, 169, 223, 90, 10, 204, 120, 122, 23, 80,
      191, 231, 70, 9, 146, 211, 32, 34, 4, 72,
      187, 44, 100, 217, 244, 182, 142, 228, 132, 152,
      96, 241, 234, 243, 196, 98, 195, 137, 107, 5,
      215, 188, 254, 73, 83, 224, 64, 249, 3, 200,
      186, 24, 214, 94, 33, 17, 35, 26, 65, 179,
      248, 165, 237, 219, 103, 229, 140, 235, 30, 113,
      174, 199, 252, 170, 48, 160, 175, 110, 130, 154,
      133, 216, 86, 131, 13, 78, 149, 104, 93, 192,
      239, 161, 197, 144, 87, 81, 181, 172, 118, 55,
      227, 61, 209, 247, 143, 20, 206, 180, 147, 114,
      27, 71, 222, 168, 119, 125, 2, 194, 63, 183,
      124, 54, 47, 121, 123, 201, 74, 68, 25, 198,
      16, 189, 91, 129, 207, 128, 46, 230, 14, 11,
      233, 52, 226, 111, 225, 22, 89, 240, 173, 255,
      190, 127, 28, 58, 88, 245, 126, 136, 220, 0,
      185, 203, 40, 15, 66, 38, 202, 76, 155, 164,
      29, 50, 232, 37, 82, 49)

    /**
     * Both arrays have ten slots, indexed by the slot that `decryptString` derives;
     * `decodedStrings` caches results, so each slot is decoded once.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Each blob holds length-prefixed chunks: the first length is preset, and after each chunk the
     * character at the new offset gives the next length, which the loop's `offset++` then steps
     * past. The second blob uses its own preset length and key.
     */
    init {
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 4
      var offset = -1
      var key = 32
      var secondBlob = false
      while (true) {
        offset++
        val chunk = blob.substring(offset, offset + chunkLength)
        strings[count++] = unmaskChunk(chunk, key)
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        if (secondBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = ')'.code
        offset = -1
        key = 58
        secondBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    private fun unmaskChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (index in chars.indices) {
        // Each character is XORed with the key XOR a cycled mask; with key 32, index 8 uses mask
        // 42, so the character is XORed with 10.
        chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
      }
      return String(chars).intern()
    }

    private fun decryptString(slotKey: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the mixed inputs form the slot, which must fall within the ten
      // array slots.
      val slot = (slotKey xor salt xor 0xffff909d.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // The low and high bytes of `seed xor salt` each have the table shift subtracted, wrapping
        // into 0..255: a byte of 16 with a shift of 148 gives 16 - 148 + 256 = 124.
        var low = (mixed and 0xff) - shift
        if (low < 0) {
          low += 256
        }
        var high = ((mixed and 0xffff) ushr 8) - shift
        if (high < 0) {
          high += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor low).toChar()
            // The key is rotated right by 3 within 8 bits and XORed with the decoded character, so
            // each output feeds the next key of the same parity; for example, a key of 1 rotates
            // to 32 before that XOR.
            low = (((low ushr 3) or (low shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor high).toChar()
            high = (((high ushr 3) or (high shl 5)) xor chars[index].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
