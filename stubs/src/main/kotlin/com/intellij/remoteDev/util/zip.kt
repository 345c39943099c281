// Stand-in for the host platform's remote development zip helper (com.intellij.remoteDev.util).
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Path
import java.util.zip.ZipFile

/** Copies every file entry of the ZIP archive [zip] into this archive, under [prefix]/. */
fun Compressor.addAllFromZip(zip: Path, prefix: String) {
  ZipFile(zip.toFile()).use { file ->
    for (entry in file.entries()) {
      if (!entry.isDirectory) file.getInputStream(entry).use { addFile("$prefix/${entry.name}", it) }
    }
  }
}
