package com.intellij.cwm.transport

import kotlinx.serialization.Serializable

/** A response that carries nothing. */
@Serializable
class EmptyResponse
