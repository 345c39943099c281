package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter

/** Holds a Lux panel bound to its backend model. */
class LuxFrontendComponentHolder(val panel: LuxFrontendPanelAdapter)
