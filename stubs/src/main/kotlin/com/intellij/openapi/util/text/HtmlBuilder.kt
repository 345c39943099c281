// Stand-in for the host platform's HtmlBuilder (com.intellij.openapi.util.text): builds HTML from texts and chunks.
package com.intellij.openapi.util.text

class HtmlBuilder {
  private val html = StringBuilder()

  fun append(text: String): HtmlBuilder = append(HtmlChunk.text(text))

  fun append(chunk: HtmlChunk): HtmlBuilder = apply { html.append(chunk.toString()) }

  fun br(): HtmlBuilder = append(HtmlChunk.br())

  fun wrapWith(tag: HtmlChunk): HtmlChunk = toFragment().wrapWith(tag)

  private fun toFragment(): HtmlChunk = HtmlChunk.raw(html.toString())

  override fun toString(): String = html.toString()
}
