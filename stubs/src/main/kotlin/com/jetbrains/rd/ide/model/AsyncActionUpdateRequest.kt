// Stand-in for the IDE protocol model's AsyncActionUpdateRequest (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

data class AsyncActionUpdateRequest(val actionId: String, val timestamps: ActionTimestampSetModel? = null)
