// Stand-in for the host platform's icon set (com.intellij.icons): plain empty icons under the names this project uses.
package com.intellij.icons

import javax.swing.Icon

object AllIcons {
  private class Blank(private val name: String) : Icon {
    override fun paintIcon(c: java.awt.Component?, g: java.awt.Graphics?, x: Int, y: Int) {}
    override fun getIconWidth(): Int = 16
    override fun getIconHeight(): Int = 16
    override fun toString(): String = name
  }

  object Actions {
    @JvmField val Preview: Icon = Blank("Actions.Preview")
    @JvmField val Back: Icon = Blank("Actions.Back")
  }

  object Debugger {
    @JvmField val Console: Icon = Blank("Debugger.Console")
  }

  object Ide {
    @JvmField val External_link_arrow: Icon = Blank("Ide.External_link_arrow")
  }

  object Plugins {
    @JvmField val Disabled: Icon = Blank("Plugins.Disabled")
    @JvmField val PluginLogo: Icon = Blank("Plugins.PluginLogo")
  }

  object General {
    @JvmField val ArrowDown: Icon = Blank("General.ArrowDown")
    @JvmField val ArrowRight: Icon = Blank("General.ArrowRight")
    @JvmField val ContextHelp: Icon = Blank("General.ContextHelp")
    @JvmField val NotificationWarning: Icon = Blank("General.NotificationWarning")
    @JvmField val SuccessLogin: Icon = Blank("General.SuccessLogin")
  }
}
