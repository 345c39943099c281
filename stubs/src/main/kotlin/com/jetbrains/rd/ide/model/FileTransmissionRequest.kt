// Stand-in for the IDE protocol model's file transmission request (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

data class FileTransmissionRequest(val id: Long, val fileName: String)
