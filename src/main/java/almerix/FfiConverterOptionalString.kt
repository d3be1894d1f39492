package almerix

import okio.Buffer

/**
 * A byte 0 for null, else 1 and then the value.
 */
public object FfiConverterOptionalString : FfiConverterRustBuffer<String?> {
    override fun read(buf: NoCopySource): String? =
        if (buf.readByte().toInt() == 0) null else FfiConverterString.read(buf)

    override fun allocationSize(value: String?) = 1 + (value?.let { FfiConverterString.allocationSize(it) } ?: 0)

    override fun write(value: String?, buf: Buffer) {
        if (value == null) {
            buf.writeByte(0)
        } else {
            buf.writeByte(1)
            FfiConverterString.write(value, buf)
        }
    }
}
