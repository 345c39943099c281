// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.w

import java.awt.Color

/** Visual data of one node: geometry and colours. */
open class NodeRealizer {
  open var x: Double = 0.0
  open var y: Double = 0.0
  open var width: Double = 30.0
  open var height: Double = 30.0
  open var fillColor: Color? = Color(0xCC, 0xCC, 0xFF)
  open var lineColor: Color? = Color.BLACK
}
