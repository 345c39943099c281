/*
 * Fills a read-only list model with text lines drawn on a holder's panel by listening to renderer
 * draw operations around a forced repaint.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener

import javax.swing.AbstractListModel

// Collects the trimmed, non-empty text drawn on the component's panel
class TextListModel(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {
  private val allText = mutableListOf<String>()

  override fun getSize(): Int {
    return allText.size
  }

  override fun getElementAt(index: Int): String {
    return allText[index]
  }

  init {
    val listener = object: LuxRendererListener {
      override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
        // Operations whose command is not a text draw are ignored.
        val cmd = operation.command as? LxDrawTextCommand ?: return
        val line = cmd.text.trim()
        if (line.isEmpty()) return
        allText.add(line)
        // Notifies list views of the single new row; for example, the third collected line fires
        // the interval 2..2.
        fireIntervalAdded(this, allText.size - 1, allText.size - 1)
      }
    }

    val lt = LifetimeDefinition()
    holder.panel.addRendererListener(lt, listener)

    // The listener's lifetime is terminated in the callback passed to forceHostToRepaint, which
    // ends collection.
    holder.panel.forceHostToRepaint {
      lt.terminate()
    }
  }
}
