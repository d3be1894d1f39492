package almerix

import okio.Buffer

/**
 * A byte 0 for null, else 1 and then the value.
 */
public object FfiConverterOptionalTypeEncodingKeyValue : FfiConverterRustBuffer<EncodingKeyValue?> {
    override fun read(buf: NoCopySource): EncodingKeyValue? =
        if (buf.readByte().toInt() == 0) null else FfiConverterTypeEncodingKeyValue.read(buf)

    override fun allocationSize(value: EncodingKeyValue?) = 1 + (value?.let { FfiConverterTypeEncodingKeyValue.allocationSize(it) } ?: 0)

    override fun write(value: EncodingKeyValue?, buf: Buffer) {
        if (value == null) {
            buf.writeByte(0)
        } else {
            buf.writeByte(1)
            FfiConverterTypeEncodingKeyValue.write(value, buf)
        }
    }
}
