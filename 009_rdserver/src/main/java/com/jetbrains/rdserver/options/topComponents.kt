package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable

/** The page as a provider of a component above its content, when it is one and that component is available. */
internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? =
  (this as? Configurable.TopComponentProvider)?.takeIf { it.isAvailable() }
