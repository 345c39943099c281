// Stand-in for the host platform's PluginManagerConfigurable (com.intellij.ide.plugins): the Plugins settings page.
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable

open class PluginManagerConfigurable : Configurable
