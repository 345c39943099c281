/*
 * Collects screen regions of a component hierarchy into two fill areas and one outline, then
 * paints them over a drawing component. handleComponent takes a component with its chain of
 * parents. It classifies the component and its nearest classified ancestor as a backend control or
 * a Lux control, then adds or subtracts the component's visible bounds. Trees, tables and lists
 * with no classified ancestor are scanned through their cell renderers. The shapes accumulate
 * across calls on one instance, so paint must come after every component is handled; colors and
 * the renderer mode come from registry values whose keys are produced by decryptString.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * All bounds are converted into the coordinate space of drawComponent; g is used only by paint.
 */
class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of regions marked as backend controls, with Lux controls nested inside them cut out.
   */
  private val beControlShape = Area()
  /**
   * Union of Lux control regions, with nested backend controls and unclassified children of Lux
   * controls cut out.
   */
  private val luxControlShape = Area()
  /**
   * Outlines of Lux controls found inside a backend control, drawn opaque by paint so they stay
   * visible after being cut from beControlShape.
   */
  private val beControlLine = GeneralPath()

  /**
   * @param parents iterator including the start node, it might be a tree node or a tree itself for a custom component
   */
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    val isJBControl = isBeControl(component)
    val isLuxControl = isLuxControl(component)
    // Skipping START_FROM_LEVEL entries drops the component itself, since parents starts with it;
    // firstParent is null when no ancestor is classified, and both checks below then yield false.
    val firstParent = parents.skip(START_FROM_LEVEL).find { isLuxControl(it) || isBeControl(it) }
    val firstParentIsJBControl = isBeControl(firstParent)
    val firstParentIsLuxControl = isLuxControl(firstParent)

    // if both parent and child are Backend controls, mark only parent to avoid duplications
    if (isJBControl && firstParentIsJBControl) return
    // if both parent and child are Lux controls, mark only parent to avoid duplications
    if (isLuxControl && firstParentIsLuxControl) return

    // Example: a backend panel inside a Lux panel adds its rectangle to beControlShape and cuts it
    // from luxControlShape, so the overlap shows only one color.
    if (isJBControl) {
      val boundsInDraw = component.visibleBounds(drawComponent)
      beControlShape.add(Area(boundsInDraw))
      if (firstParentIsLuxControl) {
        luxControlShape.subtract(Area(boundsInDraw))
      }
      return
    }

    if (isLuxControl) {
      val boundsInDraw = component.visibleBounds(drawComponent)
      luxControlShape.add(Area(boundsInDraw))
      if (firstParentIsJBControl) {
        // Passing false starts a new subpath, so each rectangle stays a separate outline instead
        // of being joined to the previous one.
        beControlLine.append(boundsInDraw, false)
        beControlShape.subtract(Area(boundsInDraw))
      }
      return
    }

    // A plain component inside a Lux control is cleared from both shapes, leaving a hole in the
    // highlighting.
    if (firstParentIsLuxControl) {
      val boundsInDraw = component.visibleBounds(drawComponent)
      luxControlShape.subtract(Area(boundsInDraw))
      beControlShape.subtract(Area(boundsInDraw))
      return
    }

    // Unclassified components under a backend control are skipped, as that control's own area
    // already covers them.
    if (!firstParentIsJBControl) {
      handleRenderersIfNeeded(component)
    }
  }

  /**
   * Processes the cell renderers of trees, tables and lists; without precise highlighting only the first row is used.
   */
  fun handleRenderersIfNeeded(component: JComponent) {
    // When this registry flag is false, each branch below handles only the first row and
    // handleRenderer marks the whole component instead of single controls.
    val rendererHighlightingEnabled = Registry.get(
      decryptString(65272860 + (-20189).toChar().code, 65272860 + (-2419).toChar().code, 82811329749514L.toInt())
    ).asBoolean()

    // Any other component type is ignored. Renderers are asked for unselected, unfocused cells, so
    // the returned component reflects a plain cell.
    when (component) {
      is javax.swing.JTree -> {
        for (row in 0 until component.rowCount) {
          val treePath = component.getPathForRow(row)
          val nodeValue = treePath.lastPathComponent
          val contentProvidingComponent = component.cellRenderer.getTreeCellRendererComponent(
                component, nodeValue, /* selected = */false, /* expanded = */false,
                /* leaf = */true, row, /* hasFocus = */false
          )
          // The renderer component is placed at the row rectangle in tree coordinates;
          // handleRenderer later offsets child bounds by this position.
          contentProvidingComponent.bounds = component.getRowBounds(row)
          handleRenderer(component, contentProvidingComponent, nodeValue, rendererHighlightingEnabled)
          if (!rendererHighlightingEnabled) break
        }
      }
      is javax.swing.JTable -> {
        for (row in 0 until component.rowCount) {
          for (col in 0 until component.columnCount) {
            val cellValue = component.getValueAt(row, col)
            val renderer = component.getCellRenderer(row, col)
            val contentProvidingComponent = renderer.getTableCellRendererComponent(component, cellValue, /* isSelected = */false, /* hasFocus = */false, row, col)
            contentProvidingComponent.bounds = component.getCellRect(row, col, false)
            handleRenderer(component, contentProvidingComponent, cellValue, rendererHighlightingEnabled)
          }
          // The break comes after the column loop, so without precise highlighting every column of
          // row 0 is still processed.
          if (!rendererHighlightingEnabled) break
        }
      }
      is javax.swing.JList<*> -> {
        for (i in 0 until component.model.size) {
          val element = component.model.getElementAt(i)
          // The cast lets an element of unknown type be passed to the renderer.
          @Suppress("UNCHECKED_CAST")
          val cellRenderer = component.cellRenderer as ListCellRenderer<Any?>
          val contentProvidingComponent = cellRenderer.getListCellRendererComponent(component, element, i, /* isSelected = */false, /* cellHasFocus = */false)
          contentProvidingComponent.bounds = component.getCellBounds(i, i)
          handleRenderer(component, contentProvidingComponent, element, rendererHighlightingEnabled)
          if (!rendererHighlightingEnabled) break
        }
      }
    }
  }

  /**
   * Marks either the single controls inside a renderer (precise highlighting) or the whole visible area of the component.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // Invisible components are dropped; controls is a lazily filtered view that is walked again on
    // each use below.
    val traverser = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }
    val controls = traverser.filter { isLuxControl(it) || isBeControl(it) }

    // Precise mode is not used when the row value is itself a BeControl; that case falls through
    // to whole-component marking as a backend control.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // Laying out the detached renderer gives its children real bounds before they are measured.
      UIUtil.layoutRecursively(rendererComponent)
      // The cell rectangle is clipped to the visible part of the component, so cells scrolled out
      // of view add nothing.
      val rendererVisibleBounds = rendererComponent.bounds.intersection(component.visibleRect)
      if (rendererVisibleBounds.isEmpty) return

      controls.forEach {
        val area = when {
          isBeControl(it) -> beControlShape
          isLuxControl(it) -> luxControlShape
          else -> return@forEach
        }
        // Each control's rectangle is converted to renderer coordinates and clipped to the
        // renderer size. Example: a child at x=10 in a renderer placed at x=40 ends at x=50 in
        // component coordinates after the shift below, then moves into drawComponent space.
        val bounds = SwingUtilities.convertRectangle(it, it.bounds, rendererComponent).intersection(
              Rectangle(0, 0, rendererComponent.width, rendererComponent.height)
        )
        if (bounds.isEmpty) return@forEach
        bounds.x += rendererComponent.x
        bounds.y += rendererComponent.y
        val boundsInDraw = SwingUtilities.convertRectangle(component, bounds, drawComponent)
        area.add(Area(boundsInDraw))
      }
      return
    }
    // Fallback: the whole visible area of the component is marked. The color follows the first
    // control in pre-order, so the renderer itself decides when it is classified.
    val boundsInDraw = component.visibleBounds(drawComponent)
    val firstControl = controls.first()

    // A BeControl row value marks the area as backend even when no control is found in the
    // renderer.
    if (isBeControl(firstControl) || isBeControlData(nodeValue)) {
      beControlShape.add(Area(boundsInDraw))
      return
    }
    if (isLuxControl(firstControl)) {
      luxControlShape.add(Area(boundsInDraw))
    }
  }

  /**
   * visibleRect is in the component's own coordinates; converting it puts every shape in
   * drawComponent's space.
   */
  private fun JComponent.visibleBounds(drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(this, visibleRect, drawComponent)
  }

  /**
   * Each color pairs a color registry value with an alpha registry value.
   */
  fun paint() {
    val luxColor = getColor(
      Registry.get(decryptString(1688443740 + 20570, 1688443740 + 3879, 93674925188238L.toInt())),
      Registry.get(decryptString(1688443740 + 20569, -1688443740 - 6706, 93674925188238L.toInt()))
    )
    val jbColor = getColor(
      Registry.get(decryptString(1688443740 + 20568, -1688443740 - 230, 93674925188238L.toInt())),
      Registry.get(decryptString(1688443740 + 20567, 1688443740 - 5269, 93674925188238L.toInt()))
    )

    // The Lux fill goes first, so where both shapes overlap the backend fill is painted on top.
    if (!luxControlShape.isEmpty) {
      g.color = luxColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = jbColor
      g.fill(beControlShape)
    }
    // The outline uses the backend color at full alpha, so it shows over the translucent fills.
    g.color = UIUtil.toAlpha(jbColor, 255)
    g.draw(beControlLine)
  }

  /**
   * A component counts as a backend control when it is a JComponent with a non-null client
   * property under the decrypted key, or when it is a BeControlsAccessibleJPanel.
   */
  private fun isBeControl(component: Component?): Boolean =
    (component as? JComponent)?.getClientProperty(
      decryptString(-1824232260 - -17912, 1824232260 - 13486, 66613118549384L.toInt())
    ) != null
    || component is BeControlsAccessibleJPanel

  private fun isLuxControl(component: Component?): Boolean = component is LuxFrontendPanel
  private fun isBeControlData(data: Any?): Boolean = data is BeControl

  /**
   * MAGENTA is passed as the default for the registry color; the alpha integer is applied through
   * UIUtil.toAlpha.
   */
  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color =
    UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())

  companion object {
    // Number of leading entries of parents to skip, which is the start node itself.
    private const val START_FROM_LEVEL = 1

    // Filled once when the companion object is initialized; decryptString decodes entries on
    // demand and caches the results in decryptedStrings.
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(15)

    // Indexed by the low byte of the first encrypted character
    private val substitutionTable = intArrayOf(
      108, 51, 82, 137, 50, 133, 155, 185, 44, 0,
      96, 65, 81, 176, 238, 224, 206, 168, 172, 43,
      198, 26, 47, 135, 201, 20, 141, 32, 177, 211,
      215, 154, 229, 89, 178, 163, 248, 205, 217, 30,
      70, 61, 105, 64, 31, 165, 17, 29, 21, 63,
      216, 28, 191, 5, 49, 122, 219, 92, 1, 103,
      7, 113, 152, 77, 2, 252, 226, 174, 253, 140,
      162, 45, 6, 223, 56, 144, 203, 245, 143, 48,
      148, 159, 106, 83, 184, 40, 197, 66, 127, 236,
      9, 186, 234, 112, 247, 250, 15, 91, 195, 115,
      25, 67, 254, 84, 27, 107, 170, 181, 24, 33,
      132, 230, 22, 118, 222, 119, 164, 19, 242, 233,
      18, 131, 53, 57, 116, 218, 187, 145, 207, 55,
      146, 194, 99, 175, 173, 46, 111, 209, 120, 182,
      193, 161, 235, 210, 221, 136, 151, 183, 160, 102,
      85, 139, 255, 100, 147, 200, 246, 249, 42, 60,
      69, 225, 149, 124, 153, 199, 4, 171, 34, 243,
      237, 121, 14, 104, 232, 202, 128, 208, 150, 228,
      190, 109, 212, 126, 97, 251, 93, 138, 180, 134,
      166, 129, 73, 36, 123, 11, 86, 114, 13, 88,
      188, 196, 239, 167, 158, 204, 59, 192, 41, 189,
      58, 71, 72, 52, 142, 75, 3, 16, 117, 95,
      8, 101, 244, 68, 80, 39, 130, 156, 214, 54,
      37, 94, 78, 227, 12, 231, 10, 213, 241, 90,
      179, 157, 98, 76, 125, 62, 38, 110, 87, 74,
      23, 220, 169, 240, 79, 35
    )

    // Two packed sources fill the array: the first call returns how many slots it wrote, and the
    // second continues from that index.
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(15)
      val count = unpackInto(result, 0, "", 13, 104)
      unpackInto(result, count, "", 17, 38)
      return result
    }

    // Splits length-prefixed segments and unmasks every character of them
    private fun unpackInto(target: Array<String?>, start: Int, packed: String, firstLength: Int, key: Int): Int {
      // Each segment after the first is preceded by one char holding its length. Example: with
      // firstLength 13, chars 0 to 12 form the first string, char 13 gives the next length, and
      // reading resumes at 14; the loop ends once the offset reaches the packed length.
      var count = start
      var segmentLength = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + segmentLength).toCharArray()
        for (j in chars.indices) {
          // Each char is XORed with the key and with a mask that repeats every seven positions.
          chars[j] = (chars[j].code xor (key xor positionMask(j))).toChar()
        }
        target[count++] = String(chars).intern()
        offset += segmentLength
        if (offset >= packed.length) return count
        segmentLength = packed[offset].code
        offset++
      }
    }

    private fun positionMask(position: Int): Int = when (position % 7) {
      0 -> 49
      1 -> 105
      2 -> 103
      3 -> 19
      4 -> 1
      5 -> 111
      else -> 112
    }

    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The slot index is id XOR salt XOR a constant, kept to 16 bits; it must fall within the 15
      // slots of both arrays.
      val index = (id xor salt xor 0xf31) and 0xffff
      // Decoding happens once per slot; later calls return the cached string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encrypted char picks a base from substitutionTable. That base
        // is subtracted from the low and second bytes of seed XOR salt, giving separate keys for
        // even and odd positions, each wrapped into 0..255.
        val base = substitutionTable[chars[0].code and 0xff]
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each char, its key is rotated right by three bits within a byte and mixed with
            // the decoded char, so each output depends on all earlier chars of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
