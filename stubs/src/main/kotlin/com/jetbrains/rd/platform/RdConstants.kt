// Stand-in for the rd platform's RdConstants (com.jetbrains.rd.platform): only the members this project calls.
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters a user name may not hold: control characters and line breaks. */
  val notAllowedNameCharactersRegex: Regex = Regex("[\\p{Cntrl}\\r\\n]")
}
