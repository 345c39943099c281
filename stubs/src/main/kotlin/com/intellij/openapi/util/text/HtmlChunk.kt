// Stand-in for the host platform's HtmlChunk (com.intellij.openapi.util.text): a piece of HTML.
package com.intellij.openapi.util.text

open class HtmlChunk private constructor(private val html: String) {
  /** This chunk inside [tag]. */
  fun wrapWith(tag: HtmlChunk): HtmlChunk = HtmlChunk("<${tag.html}>$html</${tag.html}>")

  override fun toString(): String = html

  /** An element with its tag name and content. */
  class Element internal constructor(private val name: String, private val content: String) : HtmlChunk("<$name>$content</$name>") {
    fun addRaw(html: String): Element = Element(name, content + html)
  }

  companion object {
    @JvmStatic
    fun text(text: String): HtmlChunk =
      HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))

    @JvmStatic
    fun raw(html: String): HtmlChunk = HtmlChunk(html)

    @JvmStatic
    fun html(): HtmlChunk = HtmlChunk("html")

    @JvmStatic
    fun body(): HtmlChunk = HtmlChunk("body")

    @JvmStatic
    fun tag(name: String): Element = Element(name, "")

    @JvmStatic
    fun br(): HtmlChunk = HtmlChunk("<br/>")
  }
}
