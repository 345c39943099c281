package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampSetModel

/** Modification stamps (by name) of the state an action update was computed for. */
data class ActionTimestampSet(val timestamps: Map<String, Long>) {
  /** Names whose stamp in [actual] differs from this set's. */
  fun outdatedIn(actual: ActionTimestampSet): Set<String> =
    timestamps.filter { (name, stamp) -> actual.timestamps[name] != stamp }.keys

  fun toModel(): ActionTimestampSetModel = ActionTimestampSetModel(timestamps)

  companion object {
    fun fromModel(model: ActionTimestampSetModel): ActionTimestampSet = ActionTimestampSet(model.timestamps)
  }
}

/** What a validator decided about a request made with outdated timestamps. */
sealed class TimestampUpgradeResult {
  /** The request may run with the actual timestamps. */
  data class Upgrade(val actual: ActionTimestampSet) : TimestampUpgradeResult()

  /** The request is stale and is not served. */
  data class Reject(val outdated: Set<String>) : TimestampUpgradeResult()
}
