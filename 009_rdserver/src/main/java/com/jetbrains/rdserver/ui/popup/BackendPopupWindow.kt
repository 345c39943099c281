package com.jetbrains.rdserver.ui.popup

import java.awt.Window
import javax.swing.JWindow

/** The window a client-shown popup stands for here, owned by the window of the popup's owner. */
class BackendPopupWindow(owner: Window?) : JWindow(owner)
