// Stand-in for the obfuscated graph library L.* (bundled by the product, served by no registry): only the members this project calls.
package L.w

import L.b.P.F.OutputExtension
import L.b.P.input.InputExtension

open class TableIOExtension : InputExtension, OutputExtension
