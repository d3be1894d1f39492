/*
 * Maps SdjwtVerifierWrapper objects to native pointers and back, either directly or in buffers as
 * an 8-byte long.
 */
package almerix

import com.sun.jna.Pointer
import okio.Buffer

public object FfiConverterTypeSDJWTVerifierWrapper: FfiConverter<SdjwtVerifierWrapper, Pointer> {
    override fun lower(value: SdjwtVerifierWrapper): Pointer = value.callWithPointer { it }

    override fun lift(value: Pointer): SdjwtVerifierWrapper {
        return SdjwtVerifierWrapper(value)
    }

    override fun read(buf: NoCopySource): SdjwtVerifierWrapper {
        return lift(buf.readLong().toPointer())
    }

    /**
     * Eight bytes, the width of the long that write stores and read consumes.
     */
    override fun allocationSize(value: SdjwtVerifierWrapper) = 8

    override fun write(value: SdjwtVerifierWrapper, buf: Buffer) {
        buf.writeLong(lower(value).toLong())
    }
}
