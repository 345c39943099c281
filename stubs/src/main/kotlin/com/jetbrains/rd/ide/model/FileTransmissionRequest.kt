// Stand-in for the IDE protocol model's file transmission request (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

import java.util.UUID

data class FileTransmissionRequest(val id: Long, val fileName: String, val uuid: UUID = UUID(0, id)) {
  constructor(name: String, uuid: UUID) : this(uuid.leastSignificantBits, name, uuid)

  val name: String get() = fileName
}
