package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Ids of the files bound to a client. */
class BackendFileIds {
  private val counter = AtomicInteger()
  private val ids = ConcurrentHashMap<VirtualFile, RdFileId>()

  fun bind(file: VirtualFile): RdFileId = ids.computeIfAbsent(file) { RdFileId(counter.incrementAndGet()) }
}

/** The file's id for the client of [session]. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? = session.getService(BackendFileIds::class.java)?.bind(this)
