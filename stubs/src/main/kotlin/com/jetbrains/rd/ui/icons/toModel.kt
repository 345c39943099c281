// Stand-in for the platform's icon conversion (com.jetbrains.rd.ui.icons): a Swing icon as a protocol icon (named by its text).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun Icon.toModel(): IconModel = IconModel(toString())
