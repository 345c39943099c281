// Stand-in for the host platform's Kotlin UI DSL (com.intellij.ui.dsl.builder): panels of rows of cells laid out in a
// vertical box; bindings write back on DialogPanel.apply(), validators run through DialogPanel.validateAll().
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import java.awt.FlowLayout
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import kotlin.reflect.KMutableProperty0

enum class RightGap { SMALL, COLUMNS }

enum class TopGap { SMALL, MEDIUM }

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

open class IntelliJSpacingConfiguration {
  open val verticalComponentGap: Int = 6
}

/** A read/write value a cell binds to. */
class MutableProperty<T>(val getter: () -> T, val setter: (T) -> Unit)

fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> =
  MutableProperty({ get() }, { value -> if (value != null) set(value) })

class Cell<out T : JComponent>(val component: T, internal val panel: DialogPanel) {
  fun gap(gap: RightGap): Cell<T> = this

  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(action: T.() -> Unit): Cell<T> = apply { component.action() }

  fun validationOnApply(validator: (T) -> ValidationInfo?): Cell<T> = apply { panel.validators.add { validator(component) } }

  /** Calls [listener] when the text of a text-field cell changes. */
  fun onChanged(listener: (T) -> Unit): Cell<T> = apply {
    val field = (component as? TextFieldWithBrowseButton)?.textField ?: (component as? javax.swing.text.JTextComponent) ?: return@apply
    field.document.addDocumentListener(object : javax.swing.event.DocumentListener {
      override fun insertUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
      override fun removeUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
      override fun changedUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
    })
  }
}

fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = apply {
  component.text = property.get()
  panel.applyCallbacks.add { property.set(component.text) }
}

fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> = apply {
  component.selectedItem = property.getter()
  @Suppress("UNCHECKED_CAST")
  panel.applyCallbacks.add { property.setter(component.selectedItem as T?) }
}

fun Cell<JRadioButton>.selected(value: Boolean): Cell<JRadioButton> = apply { component.isSelected = value }

class Row internal constructor(private val owner: Panel, label: String?) {
  internal val component = JPanel(FlowLayout(FlowLayout.LEFT, 4, 0)).apply { label?.let { add(JLabel(it)) } }

  private fun <T : JComponent> cell(component: T): Cell<T> = Cell(component, owner.dialogPanel).also { this.component.add(component) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun <T> radioButton(text: String, value: T): Cell<JRadioButton> {
    val button = JRadioButton(text)
    owner.currentGroup?.add(button, value) ?: error("radioButton outside buttonsGroup")
    return cell(button)
  }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> = cell(TextFieldWithBrowseButton())

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox(java.util.Vector(items)))

  fun link(text: String, action: (java.awt.event.ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

  fun topGap(gap: TopGap): Row = this
}

class ButtonsGroup internal constructor(internal val panel: DialogPanel) {
  private val group = ButtonGroup()
  internal val buttons = mutableListOf<Pair<JRadioButton, Any?>>()

  internal fun add(button: JRadioButton, value: Any?) {
    group.add(button)
    buttons.add(button to value)
  }

}

open class Panel internal constructor(internal val dialogPanel: DialogPanel, private val container: JPanel) {
  internal var currentGroup: ButtonsGroup? = null

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(this, label).also { it.init(); container.add(it.component) }

  fun panel(init: Panel.() -> Unit): Panel {
    val nested = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    container.add(nested)
    return Panel(dialogPanel, nested).also { it.currentGroup = currentGroup; it.init() }
  }

  fun customizeSpacingConfiguration(configuration: IntelliJSpacingConfiguration, init: Panel.() -> Unit) = init()

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val group = ButtonsGroup(dialogPanel)
    val previous = currentGroup
    currentGroup = group
    try { init() } finally { currentGroup = previous }
    return group
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
  Panel(dialogPanel, dialogPanel).init()
  return dialogPanel
}

/** Selects the button of the property's value; apply() writes the selected button's value back. */
fun <T> ButtonsGroup.bind(property: KMutableProperty0<T>): ButtonsGroup = apply {
  buttons.firstOrNull { it.second == property.get() }?.first?.isSelected = true
  @Suppress("UNCHECKED_CAST")
  panel.applyCallbacks.add { buttons.firstOrNull { it.first.isSelected }?.let { property.set(it.second as T) } }
}
