// Stand-in for the host platform's ComponentWithEmptyText (com.intellij.util.ui): a component that shows a text when empty.
package com.intellij.util.ui

interface ComponentWithEmptyText {
  val emptyText: StatusText
}
