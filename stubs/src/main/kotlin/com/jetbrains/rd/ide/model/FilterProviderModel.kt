// Stand-in for the IDE protocol's console filter model (com.jetbrains.rd.ide.model): the client asks the host to filter console text.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

enum class FilterKind { StackTrace, Console, All }

data class TextAttributesKeyModel(val externalName: String)

data class HighlighterPropertiesModel(val layer: Int, val greedyToLeft: Boolean, val greedyToRight: Boolean)

abstract class FilterHighlighterModelBase {
  abstract val id: Long
}

data class FilterHighlighterModel(
  val key: TextAttributesKeyModel,
  override val id: Long,
  val properties: HighlighterPropertiesModel,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(
  val includeInOccurrenceNavigation: Boolean,
  val key: TextAttributesKeyModel,
  override val id: Long,
  val properties: HighlighterPropertiesModel,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class FilterContext(val text: String, val filterKind: FilterKind)

data class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

open class FilterProviderModel {
  val applyFilter: RdCall<FilterContext, List<FilterHighlighterModelBase>> = RdCall()
  val navigate: Signal<FilterNavigationContext> = Signal()
}

val Solution.filterProviderModel: FilterProviderModel get() = getOrCreateExtension(FilterProviderModel::class.java) { FilterProviderModel() }
