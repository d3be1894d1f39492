package almerix

import com.sun.jna.Pointer
import okio.Buffer

/**
 * Handles cross the boundary as a 64-bit pointer value, so each one takes exactly 8 bytes.
 */
public object FfiConverterTypeEncodingKeyValue: FfiConverter<EncodingKeyValue, Pointer> {
    override fun lower(value: EncodingKeyValue): Pointer = value.callWithPointer { it }

    override fun lift(value: Pointer): EncodingKeyValue {
        return EncodingKeyValue(value)
    }

    override fun read(buf: NoCopySource): EncodingKeyValue {
        return lift(buf.readLong().toPointer())
    }

    override fun allocationSize(value: EncodingKeyValue) = 8

    override fun write(value: EncodingKeyValue, buf: Buffer) {
        buf.writeLong(lower(value).toLong())
    }
}
