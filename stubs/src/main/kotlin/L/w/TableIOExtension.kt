// Stand-in for the obfuscated graph library (L.*, GraphML side): only the members this project calls.
package L.w

import L.b.P.F.OutputExtension
import L.b.P.input.InputExtension

open class TableIOExtension : InputExtension, OutputExtension
