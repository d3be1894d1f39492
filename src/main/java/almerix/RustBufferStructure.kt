/*
 * Mirrors the native buffer layout; FieldOrder fixes capacity, len and data as the memory order.
 */
package almerix

import com.sun.jna.Pointer
import com.sun.jna.Structure

import kotlin.jvm.JvmField

@Structure.FieldOrder("capacity", "len", "data")
open class RustBufferStructure : Structure() {
    @JvmField var capacity: Int = 0
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null
}
