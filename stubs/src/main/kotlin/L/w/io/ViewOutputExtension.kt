// Stand-in for the obfuscated graph library (L.*, GraphML side): only the members this project calls.
package L.w.io

import L.b.P.F.OutputExtension

open class ViewOutputExtension : OutputExtension
