/*
 * Runs the IDE's console and stack-trace filters on the backend over text sent by a client and
 * turns their results into protocol highlighter and hyperlink models. Both protocol handlers set
 * up in bindWithModel call calculateItems, which runs a CompositeFilter from createFilter over a
 * read-only document built from that text. createModel then converts each filter result.
 * Navigation reruns the same filters and finds the clicked hyperlink by comparing regenerated
 * models, so it depends on the filters giving the same results for the same text.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  init {
    // The protocol handlers are bound on the UI thread and stay active for the service lifetime.
    launchOnUi(serviceLifetime) { bindWithModel() }
  }

  /**
   * Supplies ids for models produced by applyFilter. It is incremented once per filter result,
   * including results that createModel drops.
   */
  private var idCounter = 0L

  private fun bindWithModel() {
    val model = session.protocolModel.filterProviderModel
    model.navigate.advise(serviceLifetime) { context ->
      ReadAction.nonBlocking<Filter.ResultItem?> {
        // Rebuilds the models using the clicked hyperlink's own id, so a match also needs equal
        // kind, attributes and offsets; the first equal item wins.
        calculateItems(context.text, context.filterKind)
          .firstOrNull { createModel(it, context.hyperlink.id) == context.hyperlink }
      }
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) {
          // Runs on the UI thread; when no item matched, nothing is navigated.
          it?.hyperlinkInfo?.navigate(session.project)
        }
        .submit(AppExecutorUtil.getAppExecutorService())
    }
    model.applyFilter.set { _, context ->
      RdTask<List<FilterHighlighterModelBase>>()
        .also { resultTask ->
          ReadAction.nonBlocking(Runnable {
            // A failure in any filter is logged, and the client receives an empty list rather than
            // an error.
            val models = runCatching {
              calculateItems(context.text, context.filterKind).mapNotNull { createModel(it, idCounter++) }
            }.getOrLogException(LOG) ?: emptyList()
            resultTask.set(models)
          })
            .expireWhen { serviceLifetime.isNotAlive }
            .withDocumentsCommitted(session.project)
            .submit(AppExecutorUtil.getAppExecutorService())
        }
    }
  }

  private fun calculateItems(
    text: String,
    filterKind: FilterKind,
  ): MutableList<Filter.ResultItem> {
    // The document supplies the line offsets that filters expect, computed from the client text.
    val document = DocumentImpl(text, true).apply { setReadOnly(true) }
    val filter = createFilter(filterKind)
    return mutableListOf<Filter.ResultItem>().also { items ->
      repeat(document.lineCount) { line ->
        val startOffset = document.getLineStartOffset(line)
        val lineText = EditorHyperlinkSupport.getLineText(document, line, true)
        // The second argument is the line's end offset within the whole text, so results use
        // document-wide offsets. For example, a line starting at 10 with 5 characters gives 15. A
        // null result skips the line.
        val result = filter.applyFilter(lineText, startOffset + lineText.length)
                     ?: return@repeat
        items.addAll(result.resultItems)
      }
      if (filter.shouldRunHeavy()) {
        // The heavy pass gets the whole document, and its results are appended after all per-line
        // results.
        filter.applyHeavyFilter(document, 0, 0) {
          items.addAll(it.resultItems)
        }
      }
    }
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    // FilterKind.All enables both groups.
    val isStackTrace = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val isConsole = filterKind == FilterKind.Console || filterKind == FilterKind.All
    // listOfNotNull drops a disabled group before flattening, so Console yields only the
    // providers' default filters.
    val filters: List<Filter> = listOfNotNull(
      if (isStackTrace) AnalyzeStacktraceUtil.EP_NAME.getExtensions(project) else null,
      if (isConsole) ConsoleFilterProvider.FILTER_PROVIDERS
        .extensionList.flatMap {
          it.getDefaultFilters(project).toList()
        } else null,
    ).flatten()
    return CompositeFilter(project, filters)
  }

  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val scheme = EditorColorsManager.getInstance().globalScheme
    // Followed-hyperlink attributes take priority. Otherwise the key is recovered from the global
    // scheme and may be null.
    val key = if (item.followedHyperlinkAttributes != null) CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
    else scheme.tryRecoverKey(item.highlightAttributes)
    val info = item.hyperlinkInfo
    // Without hyperlink info the item is a plain highlight and needs a key. Without one, a warning
    // is logged and the item is dropped.
    if (info == null) {
      if (key == null) {
        LOG.warn(errorMessageText + item.highlightAttributes)
        return null
      }
      val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(key)
      return FilterHighlighterModel(
        key.toModel(),
        id,
        properties,
        item.highlightStartOffset,
        item.highlightEndOffset,
      )
    }
    val includeInOccurrenceNavigation = info.includeInOccurenceNavigation()
    // Hyperlinks always get a key, falling back to the standard hyperlink attributes.
    val finalKey = key ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
    val keyModel = finalKey.toModel()
    val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(finalKey)
    return FilterHyperlinkModel(
      includeInOccurrenceNavigation,
      keyModel,
      id,
      properties,
      item.highlightStartOffset,
      item.highlightEndOffset,
    )
  }

  companion object {
    private val LOG: Logger = Logger.getInstance(BackendConsoleFilterHost::class.java)
    private val errorMessageText = ("#try isc nnt(*01fe8cov&nnt-reshlegal coll(cotains &&&= &&&,"
                                    + " &&&&&= &&&#ie 0/")
  }
}
