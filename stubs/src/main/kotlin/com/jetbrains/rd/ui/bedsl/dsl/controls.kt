// Stand-in for the BeDSL control builders (com.jetbrains.rd.ui.bedsl.dsl): labels, check boxes, text boxes, combo boxes.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import javax.swing.JCheckBox
import javax.swing.JComboBox

fun label(text: String): BeLabel = BeLabel(false).also { it.text.set(text) }

/** A label showing the current value of [text] while [lifetime] lasts. */
fun label(text: IPropertyView<String>, lifetime: Lifetime): BeLabel =
  BeLabel(false).also { label -> text.advise(lifetime) { label.text.set(it) } }

/** A check box bound both ways to [checked]. */
fun checkbox(text: String, checked: IProperty<Boolean>, lifetime: Lifetime): BeControl =
  BeControl {
    JCheckBox(text, checked.value).apply {
      addActionListener { checked.set(isSelected) }
      checked.advise(lifetime) { isSelected = it }
    }
  }

fun textBox(text: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(text)

/** A combo box of [values] bound both ways to [selected]; [render] shows one value. */
fun <T> combobox(selected: IProperty<T>, lifetime: Lifetime, values: List<T>, render: (T) -> BeControl): BeControl =
  BeControl {
    JComboBox(values.map { render(it) }.toTypedArray<Any>()).apply {
      selectedIndex = values.indexOf(selected.value)
      addActionListener { if (selectedIndex >= 0) selected.set(values[selectedIndex]) }
      selected.advise(lifetime) { selectedIndex = values.indexOf(it) }
    }
  }

/**
 * A combo box model of [values] (each shown as [render] makes it) with [default] selected; a selection the frontend
 * makes calls [onSelected] with the chosen value.
 */
fun <T> combobox(lifetime: Lifetime, values: List<T>, default: T, id: String, onSelected: (T) -> Unit,
                 render: (T) -> BeControl): com.jetbrains.ide.model.uiautomation.BeComboBox =
  com.jetbrains.ide.model.uiautomation.BeComboBox().also { box ->
    box.controlId.set(id)
    box.values.addAll(values.map(render))
    box.selectedIndex.set(values.indexOf(default))
    box.selectedIndex.change.advise(lifetime) { index -> values.getOrNull(index)?.let(onSelected) }
  }
