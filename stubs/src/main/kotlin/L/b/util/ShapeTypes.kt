// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.b.util

object ShapeTypes {
  internal val NAMES = listOf("rectangle", "roundrectangle", "ellipse", "parallelogram", "hexagon", "triangle",
    "rectangle3d", "octagon", "diamond", "trapezoid", "trapezoid2")

  @JvmStatic
  fun getName(type: Byte): String = NAMES.getOrElse(type.toInt()) { NAMES[0] }
}
