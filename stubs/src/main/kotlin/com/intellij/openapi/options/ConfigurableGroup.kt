// Stand-in for the host platform's ConfigurableGroup (com.intellij.openapi.options): a group of settings pages.
package com.intellij.openapi.options

open class ConfigurableGroup(val displayName: String, val configurables: List<Configurable> = emptyList())
