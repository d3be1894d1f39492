/*
 * Keeps objects under numeric handles that callers pass around and later use to look up or remove
 * them, with an atomic counter issuing handles and a concurrent map holding objects.
 */
package almerix

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal class UniFfiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<ULong, T>()
    private val counter = AtomicInteger(0)

    val size: Int
        get() = map.size

    fun insert(obj: T): ULong {
        // The first handle is 0, each insert adds one, and removed handles are not issued again.
        val handle = counter.getAndAdd(1).toULong()
        map[handle] = obj
        return handle
    }

    fun get(handle: ULong): T? {
        return map[handle]
    }

    fun remove(handle: ULong): T? {
        return map.remove(handle)
    }
}
