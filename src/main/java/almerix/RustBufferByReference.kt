package almerix

import com.sun.jna.ptr.ByReference

/**
 * A pointer to a [RustBuffer].
 */
internal class RustBufferByReference : ByReference(16) {
    /**
     * Set the pointed-to [RustBuffer].
     */
    fun setValueInternal(value: RustBuffer) {
        // Offsets 0, 4 and 8 must match the field order in RustBufferStructure.
        pointer.setInt(0, value.capacity)
        pointer.setInt(4, value.len)
        pointer.setPointer(8, value.data)
    }
}
