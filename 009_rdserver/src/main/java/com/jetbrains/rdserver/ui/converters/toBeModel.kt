package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.ui.bedsl.dsl.BeGrid
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import java.awt.Container
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.text.JTextComponent

/** Converters registered for component classes (made on first use); the most specific registered class wins. */
object RdConverters {
  private val factories = LinkedHashMap<Class<*>, () -> RdConverter<*>>()
  private val converters = HashMap<Class<*>, RdConverter<*>>()

  init {
    @Suppress("UNCHECKED_CAST")
    register(JComboBox::class.java) { JComboBoxConverter<Any?>() as RdConverter<JComboBox<*>> }
  }

  @Synchronized
  fun <T : Component> register(componentClass: Class<T>, factory: () -> RdConverter<in T>) {
    factories[componentClass] = factory
    converters.remove(componentClass)
  }

  @Synchronized
  @Suppress("UNCHECKED_CAST")
  internal fun find(component: Component): RdConverter<Component>? {
    var type: Class<*>? = component.javaClass
    while (type != null) {
      val factory = factories[type]
      if (factory != null) return converters.getOrPut(type, factory) as RdConverter<Component>
      type = type.superclass
    }
    return null
  }
}

/**
 * The control a client shows for this component: a registered converter's, else a label, a text box, or a grid of
 * the converted children (one row each).
 */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  RdConverters.find(this)?.let { return it.convert(this, trackOptions, lifetime) }
  val control = when (this) {
    is JLabel -> BeLabel(false).also { it.text.set(text.orEmpty()) }
    is JTextComponent -> {
      val text = Property(text.orEmpty())
      if (trackOptions.modelChangeTrack) text.change.advise(lifetime) { if (it != this.text) this.text = it }
      BeTextBox(text)
    }
    is Container -> BeGrid(null, components.map { listOf(it.toBeModel(trackOptions, lifetime)) })
    else -> BeControl()
  }
  if (this is JComponent) ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(this, trackOptions, control, lifetime)
  return control
}
