// Stand-in for fleet's client clock lookup (fleet.kernel.rebase).
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock

/** A client's vector clock. */
class VectorClock(private val entries: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(entries)
}

/** The client clock kept in [db], or null when it keeps none. */
fun getClientClock(db: DbContext<*>): VectorClock? = db.impl as? VectorClock
