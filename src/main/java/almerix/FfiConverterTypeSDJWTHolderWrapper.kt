/*
 * Maps SdjwtHolderWrapper objects to native pointers and back, either directly or in buffers as an
 * 8-byte long.
 */
package almerix

import com.sun.jna.Pointer
import okio.Buffer

public object FfiConverterTypeSDJWTHolderWrapper: FfiConverter<SdjwtHolderWrapper, Pointer> {
    override fun lower(value: SdjwtHolderWrapper): Pointer = value.callWithPointer { it }

    override fun lift(value: Pointer): SdjwtHolderWrapper {
        return SdjwtHolderWrapper(value)
    }

    override fun read(buf: NoCopySource): SdjwtHolderWrapper {
        // Reads 8 bytes as an address and wraps it in a new SdjwtHolderWrapper through lift.
        return lift(buf.readLong().toPointer())
    }

    override fun allocationSize(value: SdjwtHolderWrapper) = 8

    override fun write(value: SdjwtHolderWrapper, buf: Buffer) {
        buf.writeLong(lower(value).toLong())
    }
}
