package almerix

import okio.Buffer

/**
 * Crosses as one byte, 0 or 1.
 */
public object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte): Boolean = value.toInt() != 0

    override fun lower(value: Boolean): Byte = if (value) 1 else 0

    override fun read(buf: NoCopySource): Boolean = lift(buf.readByte())

    override fun allocationSize(value: Boolean) = 1

    override fun write(value: Boolean, buf: Buffer) {
        buf.writeByte(lower(value).toInt())
    }
}
