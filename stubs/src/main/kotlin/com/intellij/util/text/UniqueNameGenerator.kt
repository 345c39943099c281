// Stand-in for the host platform's UniqueNameGenerator (com.intellij.util.text): hands out names not given before.
package com.intellij.util.text

class UniqueNameGenerator {
  private val used = HashSet<String>()

  /** [name] itself the first time, then [name] with the lowest free number appended ("name2", "name3", ...). */
  fun generateUniqueName(name: String): String {
    var candidate = name
    var number = 2
    while (!used.add(candidate)) candidate = name + number++
    return candidate
  }
}
