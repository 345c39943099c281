// Stand-in for fleet's kernel (fleet.kernel): the client's database, its transactor and waiting for clocks.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TimedOutWaitingForClockException(message: String) : Exception(message)

/** Applies changes to the kernel database; known clocks are those it has seen. */
class Transactor : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>
}

/** The database bound to the current thread. */
fun db(): DbContext<*> = DbContext.current() ?: error("no DbContext is bound")

/** Waits until the local kernel has seen [this] clock; nothing is pending here, so it returns at once. */
suspend fun CompressedVectorClock.await() {}
