/*
 * Maps SdjwtIssuerWrapper objects to native pointers and back, either directly or in buffers as an
 * 8-byte long.
 */
package almerix

import com.sun.jna.Pointer
import okio.Buffer

public object FfiConverterTypeSDJWTIssuerWrapper: FfiConverter<SdjwtIssuerWrapper, Pointer> {
    override fun lower(value: SdjwtIssuerWrapper): Pointer = value.callWithPointer { it }

    override fun lift(value: Pointer): SdjwtIssuerWrapper {
        return SdjwtIssuerWrapper(value)
    }

    override fun read(buf: NoCopySource): SdjwtIssuerWrapper {
        return lift(buf.readLong().toPointer())
    }

    override fun allocationSize(value: SdjwtIssuerWrapper) = 8

    override fun write(value: SdjwtIssuerWrapper, buf: Buffer) {
        // Stores the address from lower as 8 bytes, the size that allocationSize reports.
        buf.writeLong(lower(value).toLong())
    }
}
