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
  }

  object Debugger {
    @JvmField val Console: Icon = Blank("Debugger.Console")
  }

  object Ide {
    @JvmField val External_link_arrow: Icon = Blank("Ide.External_link_arrow")
  }

  object General {
    @JvmField val ContextHelp: Icon = Blank("General.ContextHelp")
  }
}
