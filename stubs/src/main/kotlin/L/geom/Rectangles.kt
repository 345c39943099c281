// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.geom

import java.awt.Rectangle

object Rectangles {
  /** Writes the union of [a] and [b] into [dest]; an empty rectangle adds nothing. */
  @JvmStatic
  fun union(a: Rectangle, b: Rectangle, dest: Rectangle) {
    when {
      a.isEmpty && b.isEmpty -> dest.setBounds(0, 0, -1, -1)
      a.isEmpty -> dest.setBounds(b)
      b.isEmpty -> dest.setBounds(a)
      else -> dest.setBounds(a.union(b))
    }
  }
}
