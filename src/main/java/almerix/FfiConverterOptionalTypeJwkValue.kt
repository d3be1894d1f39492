package almerix

import okio.Buffer

/**
 * A byte 0 for null, else 1 and then the value.
 */
public object FfiConverterOptionalTypeJwkValue : FfiConverterRustBuffer<JwkValue?> {
    override fun read(buf: NoCopySource): JwkValue? =
        if (buf.readByte().toInt() == 0) null else FfiConverterTypeJwkValue.read(buf)

    override fun allocationSize(value: JwkValue?) = 1 + (value?.let { FfiConverterTypeJwkValue.allocationSize(it) } ?: 0)

    override fun write(value: JwkValue?, buf: Buffer) {
        if (value == null) {
            buf.writeByte(0)
        } else {
            buf.writeByte(1)
            FfiConverterTypeJwkValue.write(value, buf)
        }
    }
}
