package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.FilterContext
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.protocol.endClientSession
import com.jetbrains.rdserver.protocol.startClientSession
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class BackendConsoleFilterHostTest {
  /** Links every "at <file>:<line>" of a console line to that place. */
  private class PlaceFilter(private val opened: CompletableFuture<String>) : Filter {
    override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
      val match = Regex("at (\\w+\\.kt:\\d+)").find(line) ?: return null
      val lineStart = entireLength - line.length
      val place = match.groupValues[1]
      return Filter.Result(lineStart + match.range.first + 3, lineStart + match.range.last + 1, HyperlinkInfo { opened.complete(place) })
    }
  }

  @Test
  fun `a client's console text gets the links of the console filters and a clicked link is followed`() {
    val opened = CompletableFuture<String>()
    val provider = object : ConsoleFilterProvider {
      override fun getDefaultFilters(project: Project): Array<Filter> = arrayOf(PlaceFilter(opened))
    }
    ConsoleFilterProvider.FILTER_PROVIDERS.registerExtension(provider)
    val session = startClientSession(Project("console"), "guest-console")
    try {
      val model = session.solution.filterProviderModel
      val text = "Started\nfailed at Main.kt:12\n"
      var tries = 0 // the host binds to the model on the UI thread
      while (model.applyFilter.start(Lifetime.Eternal, FilterContext("", FilterKind.All)).future.isCompletedExceptionally && tries++ < 200) Thread.sleep(10)

      val links = runBlocking { model.applyFilter.start(Lifetime.Eternal, FilterContext(text, FilterKind.Console)).await() }
      val link = links.single() as FilterHyperlinkModel
      assertEquals("Main.kt:12", text.substring(link.start, link.end))
      // stack trace filtering leaves the console filters out
      assertEquals(emptyList<Any>(), runBlocking { model.applyFilter.start(Lifetime.Eternal, FilterContext(text, FilterKind.StackTrace)).await() })

      model.navigate.fire(FilterNavigationContext(text, FilterKind.Console, link))
      assertEquals("Main.kt:12", opened.get(5, TimeUnit.SECONDS))
    }
    finally {
      endClientSession(session)
      ConsoleFilterProvider.FILTER_PROVIDERS.unregisterExtension(provider)
    }
  }
}
