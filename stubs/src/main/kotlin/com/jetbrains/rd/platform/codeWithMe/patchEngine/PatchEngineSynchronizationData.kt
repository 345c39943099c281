// Stand-in for the platform's patch-engine sync data (com.jetbrains.rd.platform.codeWithMe.patchEngine).
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

@Serializable
data class PatchEngineSynchronizationData(val lastRequestSequenceNumber: Long)
