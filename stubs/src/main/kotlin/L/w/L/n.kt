// Stand-in for the obfuscated graph library (L.*, GraphML side): only the members this project calls.
package L.w.L

/** One of the state kinds a generic node configuration holds. */
interface n
