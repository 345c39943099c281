package com.intellij.cwm.plugin.common.control

import kotlin.math.absoluteValue

/** Colours that tell session users apart. */
object CodeWithMeColors {
  const val BUCKET_COUNT: Int = 8

  /** The user's preferred bucket (from the name) if free, else the next free one; the preferred one when all are taken. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    val preferred = userName.hashCode().absoluteValue % BUCKET_COUNT
    return (0 until BUCKET_COUNT).map { (preferred + it) % BUCKET_COUNT }.firstOrNull { it !in occupiedBuckets } ?: preferred
  }
}
