// Stand-in for the frontend's rich-text helper (com.jetbrains.rdclient.ui): highlighted parts of backend HTML.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  /** The HTML with its attributed parts rendered; here the parts are already plain HTML, so it is returned as is. */
  @JvmStatic
  fun highlightAttributedParts(html: String): String? = html
}
