// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.w

import java.awt.Color

/** Shape node realizer: a node drawn as one of the library's shape types. */
open class nm : NodeRealizer() {
  private var shapeType: Byte = 0
  private var shadowOffsetX: Byte = 0
  private var shadowOffsetY: Byte = 0
  private var shadowColor: Color? = null
  private var raisedBorder = false

  fun getShapeType(): Byte = shapeType
  fun setShapeType(type: Byte) { shapeType = type }
  fun hasDropShadow(): Boolean = shadowColor != null && (shadowOffsetX.toInt() != 0 || shadowOffsetY.toInt() != 0)
  fun getShadowOffsetX(): Byte = shadowOffsetX
  fun setShadowOffsetX(v: Byte) { shadowOffsetX = v }
  fun getShadowOffsetY(): Byte = shadowOffsetY
  fun setShadowOffsetY(v: Byte) { shadowOffsetY = v }
  fun getShadowColor(): Color? = shadowColor
  fun setShadowColor(c: Color?) { shadowColor = c }
  fun setRaisedBorder(raised: Boolean) { raisedBorder = raised }
  /** A plain shape node lets its style be written filtered. */
  open fun writesFullStyle(): Boolean = false
}
