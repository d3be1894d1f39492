/*
 * Encodes SdjwtSerializationFormat constants as a 4-byte Int that is one more than the ordinal.
 */
package almerix

import okio.Buffer

public object FfiConverterTypeSDJWTSerializationFormat: FfiConverterRustBuffer<SdjwtSerializationFormat> {
    override fun read(buf: NoCopySource): SdjwtSerializationFormat = try {
        // Undoes write's offset: 1 gives the first constant, and 0 or an out-of-range code throws.
        SdjwtSerializationFormat.values()[buf.readInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SdjwtSerializationFormat) = 4
        override fun write(value: SdjwtSerializationFormat, buf: Buffer) {
        buf.writeInt(value.ordinal + 1)
    }
}
