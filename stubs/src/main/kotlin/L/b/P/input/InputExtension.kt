// Stand-in for the obfuscated graph library (L.*, GraphML side): only the members this project calls.
package L.b.P.input

interface InputExtension
