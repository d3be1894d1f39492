/*
 * Maps JwkValue objects to native pointers and back, either directly or in buffers as an 8-byte
 * long.
 */
package almerix

import com.sun.jna.Pointer
import okio.Buffer

public object FfiConverterTypeJwkValue: FfiConverter<JwkValue, Pointer> {
    override fun lower(value: JwkValue): Pointer = value.callWithPointer { it }

    override fun lift(value: Pointer): JwkValue {
        return JwkValue(value)
    }

    override fun read(buf: NoCopySource): JwkValue {
        return lift(buf.readLong().toPointer())
    }

    override fun allocationSize(value: JwkValue) = 8

    override fun write(value: JwkValue, buf: Buffer) {
        // Writes the pointer address as 8 bytes, matching allocationSize.
        buf.writeLong(lower(value).toLong())
    }
}
