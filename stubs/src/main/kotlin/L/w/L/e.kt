// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.w.L

import L.w.NodeRealizer
import java.awt.Insets

/** Group node realizer: a node that can be closed to a stored size. */
open class e : NodeRealizer() {
  var isAutoResize: Boolean = false
  var closedWidth: Double = 80.0
  var closedHeight: Double = 40.0
  var insets: Insets = Insets(15, 15, 15, 15)
  var borderInsets: Insets = Insets(0, 0, 0, 0)
  private var openWidth = width
  private var openHeight = height

  /** Closing keeps the open size and shows the closed size; opening restores it. */
  var isClosed: Boolean = false
    set(value) {
      if (value == field) return
      if (value) {
        openWidth = width; openHeight = height
        width = closedWidth; height = closedHeight
      } else {
        closedWidth = width; closedHeight = height
        width = openWidth; height = openHeight
      }
      field = value
    }
}
