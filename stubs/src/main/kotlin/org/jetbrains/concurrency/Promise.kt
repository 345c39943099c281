// Stand-in for the host platform's Promise (org.jetbrains.concurrency): a result that is or will be there.
package org.jetbrains.concurrency

interface Promise<T> {
  val isSucceeded: Boolean
}
