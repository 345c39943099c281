package com.jetbrains.rdserver.ui.converters

/** Where a converted component sits, which decides what of its look is converted. */
enum class BeConversionContext { DEFAULT, LUX, POPUP, SCROLL_PANE, TREE_GRID }
