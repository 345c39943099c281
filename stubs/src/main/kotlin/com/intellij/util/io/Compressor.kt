// Stand-in for the host platform's Compressor (com.intellij.util.io): writes archives; only ZIP is used here.
package com.intellij.util.io

import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class Compressor : Closeable {
  /** Adds an entry [entryName] with the bytes of [content]. */
  abstract fun addFile(entryName: String, content: InputStream)

  /** Adds every file under [directory], named [prefix]/<relative path>. */
  fun addDirectory(prefix: String, directory: Path) {
    if (!Files.isDirectory(directory)) return
    Files.walk(directory).use { paths ->
      for (file in paths.filter { Files.isRegularFile(it) }.sorted().toList()) {
        val relative = directory.relativize(file).joinToString("/")
        Files.newInputStream(file).use { addFile(if (prefix.isEmpty()) relative else "$prefix/$relative", it) }
      }
    }
  }

  class Zip(file: File) : Compressor() {
    private val out = ZipOutputStream(Files.newOutputStream(file.toPath()))

    override fun addFile(entryName: String, content: InputStream) {
      out.putNextEntry(ZipEntry(entryName))
      content.copyTo(out)
      out.closeEntry()
    }

    override fun close() = out.close()
  }
}
