package com.jetbrains.rdserver.toolWindow

import java.awt.BorderLayout
import javax.swing.JPanel

/** The panel around a per-client tool window's content (its header is drawn by the client). */
class BackendToolwindowHeaderDecorator(val toolWindow: BackendToolWindow) : JPanel(BorderLayout())
