// Stand-in for the host platform's promise helpers (org.jetbrains.concurrency).
package org.jetbrains.concurrency

/** A promise that has already succeeded (with no value). */
fun <T> resolvedPromise(): Promise<T> = object : Promise<T> {
  override val isSucceeded: Boolean get() = true
}
