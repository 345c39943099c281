// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.b.util

object Conversions {
  /** Unknown names give the rectangle type 0. */
  @JvmStatic
  fun parseShapeType(name: String): Byte = ShapeTypes.NAMES.indexOf(name.trim().lowercase()).coerceAtLeast(0).toByte()
}
