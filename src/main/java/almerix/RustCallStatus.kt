/*
 * Native call result: a code byte followed by an error buffer, in that memory order.
 */
package almerix

import com.sun.jna.Structure

import kotlin.jvm.JvmField

@Structure.FieldOrder("code", "error_buf")
open class RustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer = RustBuffer()
}
