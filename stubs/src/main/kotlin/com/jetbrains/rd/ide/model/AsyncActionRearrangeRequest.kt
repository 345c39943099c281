// Stand-in for the IDE protocol model's AsyncActionRearrangeRequest (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

data class AsyncActionRearrangeRequest(val groupId: String, val childIds: List<String>, val timestamps: ActionTimestampSetModel? = null)
