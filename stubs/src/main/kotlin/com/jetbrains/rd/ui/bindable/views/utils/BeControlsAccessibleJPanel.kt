// Stand-in for the platform's panel of backend controls (com.jetbrains.rd.ui.bindable.views.utils).
package com.jetbrains.rd.ui.bindable.views.utils

open class BeControlsAccessibleJPanel : javax.swing.JPanel()
