// Stand-in for the host platform's SelectInTarget (com.intellij.ide): a view a file can be selected in.
package com.intellij.ide

interface SelectInTarget {
  fun selectIn(context: FileSelectInContext, requestFocus: Boolean)
}
