// Stand-in for the IDE protocol's breadcrumbs accessor (com.jetbrains.rd.ide.editor).
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.Property

fun TextControlModel.getCrumbsSession(): Property<CrumbSession?>? = crumbsSession
