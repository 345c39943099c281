package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/**
 * A chooser popup's list (a JList, JTable or JTree) shown on the client as a tree grid of its items' names;
 * the client's choice is passed to the chosen callbacks.
 */
class BeListPopupContentProvider<T> private constructor(private val component: JComponent) : BePopupContentProvider() {
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(table: JTable) : this(table as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  private var itemChosenCallback: Consumer<in T>? = null
  private var itemChosenRunnable: Runnable? = null
  private var itemsChosenCallback: Consumer<in Set<T>>? = null
  private var itemSelectedCallback: Consumer<in T?>? = null
  private var namer: Function<in T, String?>? = null
  private var filterAlwaysVisible = false
  private var autoSelectIfEmpty = true
  private var shouldScrollToPreselectedValue = true
  private var font: Font? = null
  private var closeOnEnter = true
  private var autoselectOnMove = true

  fun setItemChosenCallBack(callback: Consumer<in T>) { itemChosenCallback = callback }
  fun setItemChosenRunnable(runnable: Runnable) { itemChosenRunnable = runnable }
  fun setItemsChosenCallBack(callback: Consumer<in Set<T>>) { itemsChosenCallback = callback }
  fun setItemSelectedCallback(callback: Consumer<in T?>?) { itemSelectedCallback = callback }
  fun setNamerForFiltering(namer: Function<in T, String?>?) { this.namer = namer }
  fun setFilterAlwaysVisible(value: Boolean) { filterAlwaysVisible = value }
  fun setAutoSelectIfEmpty(value: Boolean) { autoSelectIfEmpty = value }
  fun setShouldScrollToPreselectedValue(value: Boolean) { shouldScrollToPreselectedValue = value }
  fun setFont(font: Font?) { this.font = font }
  fun setCloseOnEnter(value: Boolean) { closeOnEnter = value }
  fun setAutoselectOnMove(value: Boolean) { autoselectOnMove = value }

  override fun getInitialContent(): JComponent = component

  @Suppress("UNCHECKED_CAST")
  private fun items(): List<T> = when (component) {
    is JList<*> -> (0 until component.model.size).map { component.model.getElementAt(it) as T }
    is JTable -> (0 until component.rowCount).map { component.getValueAt(it, 0) as T }
    else -> emptyList()
  }

  private fun nameOf(item: T): String = namer?.`fun`(item) ?: item.toString()

  override fun createBeContent(lifetime: Lifetime, settings: BePopupSettings): BeControl {
    val items = items()
    val lines = items.map { BeTreeGridLine(listOf(label(nameOf(it)))) }
    val grid = BeTreeGrid(BeTreeGridLine(children = lines.toMutableList()))
    lines.forEachIndexed { index, line ->
      line.isSelected.change.advise(lifetime) { selected -> if (selected) itemSelectedCallback?.consume(items[index]) }
    }
    // a double click chooses the selected item
    return grid.withDoubleClick(lifetime) {
      val index = lines.indexOfFirst { it.isSelected.value }
      if (index >= 0) choose(items[index])
    }
  }

  private fun choose(item: T) {
    itemChosenCallback?.consume(item)
    itemsChosenCallback?.consume(setOf(item))
    itemChosenRunnable?.run()
  }
}
