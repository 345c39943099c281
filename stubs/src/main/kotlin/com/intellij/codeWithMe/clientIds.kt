// Stand-in for the host platform's ClientId coroutine extensions (com.intellij.codeWithMe).
package com.intellij.codeWithMe

import kotlin.coroutines.CoroutineContext

fun ClientId.asContextElement(): CoroutineContext = ClientId.Element(this)
