// Stand-in for the host platform's GenericListComponentUpdater (com.intellij.openapi.ui): replaces a popup list's items.
package com.intellij.openapi.ui

interface GenericListComponentUpdater<T> {
  fun replaceModel(data: List<T>)
}
