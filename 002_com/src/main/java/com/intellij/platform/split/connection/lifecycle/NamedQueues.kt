package com.intellij.platform.split.connection.lifecycle

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/** A flow with a name for logs. */
class NamedFlow<T>(val name: String, val flow: MutableSharedFlow<T>)

/** A channel with a name for logs. */
class NamedChannel<T>(val name: String, val channel: Channel<T>)
