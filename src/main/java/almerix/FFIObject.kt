/*
 * Guards a native pointer with a counter that starts at 1 for the owner: callWithPointer adds one
 * per call, destroy removes the owner's one, and whichever decrement reaches zero frees the native
 * object.
 */
package almerix

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic

abstract class FFIObject(
    internal val pointer: Pointer
) : Disposable  {
    // Counts FFI calls on this instance.  `destroy` won't free the pointer
    // until this counter is zero.
    private val callCounter = atomic(1L)

    private val wasDestroyed = atomic(false)

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
            // Retry on a lost race so a concurrent destroy cannot reach zero between the check and
            // the increment.
            if (callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        } while (true)

        try {
            return block(pointer)
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                freeRustArcPtr()
            }
        }
    }

    /**
     * Overridden by subclasses to free the underlying Rust object.
     */
    protected open fun freeRustArcPtr() {}

    override fun destroy() {
        // Repeated destroy calls decrement only once.
        if (wasDestroyed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) {
                freeRustArcPtr()
            }
        }
    }
}
