// Stand-in for the host platform's DataExternalizer (com.intellij.util.io): only the members this project calls.
package com.intellij.util.io

import java.io.DataInput
import java.io.DataOutput

interface DataExternalizer<T> {
  fun save(out: DataOutput, value: T)
  fun read(input: DataInput): T
}
