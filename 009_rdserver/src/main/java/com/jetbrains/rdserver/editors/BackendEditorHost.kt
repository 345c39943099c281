/*
 * Builds the initial editor-state patch that the backend sends to a client for a list of text
 * controls, then schedules markup recovery for the affected documents and editors. getEditorStates
 * opens an accumulating session on the client's patch engine, asks each document and editor
 * synchronizer to emit its initial text and caret state, and returns the patch built from that
 * session. Engine sessions left open by the accumulation are closed whether it succeeds or fails.
 * Log and assertion messages come from a string table that is unpacked at load time and decoded
 * lazily, one entry at a time, by decryptString.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.MethodTable
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine
import java.lang.reflect.InvocationTargetException

// Per-position mask applied to every segment of the string blobs
private val SEGMENT_MASK = intArrayOf(65, 61, 9, 37, 71, 93, 112)

// Offset chosen by the first character of an encrypted string
private val OFFSET_TABLE = intArrayOf(
    242, 73, 178, 148, 56, 59, 143, 75, 139, 222,
    198, 255, 94, 237, 153, 225, 199, 47, 179, 27,
    0, 44, 92, 219, 20, 69, 40, 67, 157, 121,
    167, 123, 230, 235, 21, 221, 13, 215, 169, 204,
    160, 2, 43, 114, 202, 79, 241, 146, 135, 168,
    100, 252, 50, 201, 176, 245, 136, 165, 200, 71,
    206, 82, 164, 106, 93, 133, 154, 53, 155, 246,
    144, 124, 162, 130, 250, 108, 7, 234, 1, 117,
    218, 61, 109, 210, 170, 74, 192, 244, 247, 89,
    175, 159, 231, 127, 122, 243, 174, 65, 224, 173,
    18, 28, 104, 4, 10, 19, 5, 236, 182, 62,
    83, 46, 248, 196, 156, 223, 88, 91, 177, 51,
    137, 216, 23, 26, 90, 249, 12, 140, 191, 107,
    87, 214, 229, 147, 132, 187, 78, 42, 207, 112,
    39, 128, 98, 239, 54, 22, 120, 30, 129, 31,
    70, 86, 16, 232, 6, 11, 85, 105, 233, 119,
    103, 32, 45, 197, 220, 183, 126, 227, 217, 15,
    254, 25, 189, 131, 68, 72, 161, 24, 226, 58,
    194, 33, 190, 77, 8, 186, 238, 118, 166, 36,
    212, 195, 172, 163, 193, 145, 81, 14, 138, 63,
    188, 34, 149, 41, 209, 205, 181, 110, 134, 96,
    152, 3, 228, 150, 253, 29, 57, 102, 184, 111,
    171, 55, 208, 151, 35, 66, 38, 125, 142, 211,
    80, 64, 95, 115, 180, 37, 76, 97, 52, 213,
    84, 116, 101, 240, 48, 9, 99, 49, 60, 17,
    113, 185, 203, 141, 251, 158,
)

/**
 * Filled once at initialisation. decryptString reads it by slot, so it shares the 17-entry
 * indexing of the cache below.
 */
private val encryptedStrings: Array<String?> = loadEncryptedStrings()

/**
 * A null slot means that entry has not been decoded yet.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

internal val LOG: Logger = Logger.getInstance(BackendEditorHost::class.java)

// Splits the length-prefixed blobs into segments and unmasks each of them
private fun loadEncryptedStrings(): Array<String?> {
    val table = arrayOfNulls<String>(17)
    var count = 0
    var blob = ""
    // The character just before each segment gives that segment's length. This value is the length
    // of the first segment of the first blob.
    var segmentLength = '\u001b'.code
    var position = -1
    var key = 66
    var lastBlob = false
    while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        var j = 0
        do {
            // Each char is XORed with the blob key combined with a mask value that repeats every
            // seven positions, so position 9 uses SEGMENT_MASK[2].
            chars[j] = (chars[j].code xor (key xor SEGMENT_MASK[j % 7])).toChar()
            j++
        } while (j < chars.size)
        table[count++] = String(chars).intern()
        position += segmentLength
        // If the blob has characters left, the one at the current position gives the next
        // segment's length, and the position++ at the top of the loop skips over it.
        if (position < blob.length) {
            segmentLength = blob[position].code
            continue
        }
        // The table is returned once the second blob is used up. A segment past the 17th would go
        // out of bounds.
        if (lastBlob) return table
        blob = ""
        segmentLength = '\r'.code
        position = -1
        key = 2
        lastBlob = true
    }
}

// Decrypts a table entry once and caches the result
private fun decryptString(index: Int, seed: Int, key: Int): String {
    // The slot keeps only the low 16 bits and must land in 0..16, or the array reads below throw.
    val slot = (index xor key xor 0xffff9af1.toInt()) and 0xffff
    decryptedStrings[slot]?.let { return it }
    val chars = encryptedStrings[slot]!!.toCharArray()
    // The low byte of the first encoded char picks the starting offset from OFFSET_TABLE.
    val offset = OFFSET_TABLE[chars[0].code and 0xff]
    val mixed = seed xor key
    // The low and high bytes of seed xor key give separate starting keys for even and odd
    // positions. A negative difference wraps, so a byte of 10 with offset 30 yields 236.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) oddKey += 256
    for (j in chars.indices) {
        if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key rotates right three bits within a byte and then mixes in the decoded char,
            // so each char depends on earlier ones at the same parity. For example, a key of 200
            // rotates to 25 before that XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
    }
    val decrypted = String(chars).intern()
    // Once cached, later calls for this slot return at once and ignore their seed and key.
    decryptedStrings[slot] = decrypted
    return decrypted
}

internal suspend fun ClientAppSession.getEditorStates(ids: List<TextControlId>) : RdPatch {
    val key = 54486563391374L
    // With assertions disabled, an empty list passes and the loops below do nothing.
    assert(ids.isNotEmpty()) { decryptString(-608295870 - 1731, -608295870 - 427, key.toInt()) }
    LOG.warn(decryptString(-608295870 - 1732, 608295870 - 6933, key.toInt()) + clientId +
             decryptString(-608295870 - 1733, -608295870 - 2254, key.toInt()) + ids)

    val patch: RdPatch
    try {
        val host = BackendEditorHost.getInstance(this)
        val engine = getEngine()
        val sessionName = decryptString(-608295870 - 1734, 608295870 - 11251, key.toInt())
        engine.softAssertThereIsNoActivePatch(decryptString(-608295870 - 1735, 608295870 - 17869, key.toInt()))
        // Recorded before opening the session, so the cleanup below only closes sessions this call
        // left behind, not one a caller already had open.
        val hadActivePatch = engine.hasActivePatch
        val builtPatch = try {
            engine.openAccumulatingSession(false, sessionName).use { token ->
                // Logger class is resolved through the method table
                val ownerArguments = MethodTable.emptyArguments()
                val ownerMethod = MethodTable.lookup(-8919561243609225363L, key)
                val owner = try {
                    // Both reflective calls unwrap InvocationTargetException, so the target
                    // method's own exception propagates instead of the reflection wrapper.
                    ownerMethod.invoke(null, *ownerArguments)
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                val classArguments = MethodTable.emptyArguments()
                val classMethod = MethodTable.lookup(-8913860109809699685L, key)
                val loggerClass = try {
                    classMethod.invoke(owner, *classArguments) as Class<*>
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                val log = Logger.getInstance(loggerClass)
                // Failures while emitting state are logged rather than thrown, so the patch is
                // still built from whatever accumulated before the failure.
                runCatching {
                    token.session.changeScope
                    for (id in ids) {
                        // An id with no document synchronizer is skipped entirely. A synchronizer
                        // of another type matches no branch and falls through to the caret step.
                        when(val synchronizer = id.documentId.toSynchronizerOrNull(this@getEditorStates)) {
                            is PatchEngineDocumentSynchronizer -> {
                                synchronizer.sendInitialTextChange()
                            }
                            null -> continue
                        }

                        val synchronizer = host.tryGetSynchronizer(id) ?: continue
                        synchronizer.sendInitialCaretState()
                    }
                }.getOrLogException(log)

                // The patch is taken from the session before use closes the token.
                token.session.buildPatchAndClear()
            }
        } catch (e: Throwable) {
            // Close any patch sessions left open by the failed accumulation
            if (!hadActivePatch && engine.hasActivePatch) {
                Logger.getInstance(PatchEngine::class.java)
                    .error(decryptString(-608295870 - 1740, 608295870 - 12722, key.toInt()))
                while (engine.hasActivePatch) {
                    engine.closeCurrentSession(decryptString(-608295870 - 1741, -608295870 - -2894, key.toInt()) + sessionName)
                }
            }
            // The original failure is rethrown after cleanup, so callers still see it.
            throw e
        }
        // Close any patch sessions left open by the accumulation
        if (!hadActivePatch && engine.hasActivePatch) {
            Logger.getInstance(PatchEngine::class.java)
                .error(decryptString(-608295870 - 1738, 608295870 - 856, key.toInt()))
            while (engine.hasActivePatch) {
                engine.closeCurrentSession(decryptString(-608295870 - 1739, 608295870 + 3337, key.toInt()) + sessionName)
            }
        }

        // Markup recovery is deferred to the application thread and runs after the patch is
        // returned. The disposal check covers a session closed in between.
        application.invokeLater {
            if (isDisposed) return@invokeLater

            // Sets collapse ids that share a document or editor, so each one is recovered once.
            val documentsToResend = HashSet<Document>()
            val editorsToResend = HashSet<Editor>()
            for (id in ids) {
                val synchronizer = id.documentId.toSynchronizerOrNull(this@getEditorStates) ?: continue
                documentsToResend.add(synchronizer.document)

                // This still refers to the editor host, because the markup host with the same name
                // is declared only after the loop.
                val editorSynchronizer = host.tryGetSynchronizer(id) ?: continue
                editorsToResend.add(editorSynchronizer.editor)
            }
            val host = BackendMarkupHost.getInstance(this@getEditorStates)
            for (document in documentsToResend) {
                // A document can belong to several project sessions, and each one gets its own
                // contributor.
                for (session in getProjectSessions()) {
                    val contributor = host.getContributor(
                        document,
                        session.project
                    ) ?: continue
                    contributor.recoverMarkupState()
                }
            }
            for (editor in editorsToResend) {
                val contributor = host.getContributor(
                    editor
                )

                contributor?.recoverMarkupState()
            }
        }
        patch = builtPatch
    } catch (e: Throwable) {
        // Logged on any failure above before rethrowing. The patch is returned only on success.
        LOG.warn(decryptString(-608295870 - 1743, 608295870 - 2364, key.toInt()))
        throw e
    }
    LOG.warn(decryptString(-608295870 - 1742, -608295870 - -22734, key.toInt()))
    return patch
}
