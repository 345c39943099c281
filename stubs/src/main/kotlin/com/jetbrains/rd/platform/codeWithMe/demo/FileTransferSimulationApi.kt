// Stand-in for the platform's file-transfer simulation API (com.jetbrains.rd.platform.codeWithMe.demo): records launched transfers.
package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.components.service
import java.util.concurrent.CopyOnWriteArrayList

open class FileTransferSimulationApi {
  data class Transfer(val frontendToBackend: Boolean, val fileName: String, val fileSize: Long)

  val launched: MutableList<Transfer> = CopyOnWriteArrayList()

  open suspend fun launchTransfer(frontendToBackend: Boolean, fileName: String, fileSize: Long) {
    launched.add(Transfer(frontendToBackend, fileName, fileSize))
  }

  companion object {
    fun getInstance(): FileTransferSimulationApi = service()
  }
}
