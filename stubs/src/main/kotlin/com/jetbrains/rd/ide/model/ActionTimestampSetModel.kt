// Stand-in for the IDE protocol model's ActionTimestampSetModel (com.jetbrains.rd.ide.model): timestamps by name.
package com.jetbrains.rd.ide.model

data class ActionTimestampSetModel(val timestamps: Map<String, Long>)
