package almerix

import okio.Buffer

/**
 * Lifted and lowered, the whole buffer is the UTF-8 text; inside another value the text is
 * preceded by its byte count.
 */
public object FfiConverterString : FfiConverter<String, RustBuffer> {
    override fun lift(value: RustBuffer): String {
        try {
            return value.data?.getByteArray(0, value.len)?.decodeToString() ?: ""
        } finally {
            free(value)
        }
    }

    override fun lower(value: String): RustBuffer = alloc(Buffer().writeUtf8(value))

    override fun read(buf: NoCopySource): String = buf.readByteArray(buf.readInt().toLong()).decodeToString()

    override fun allocationSize(value: String) = 4 + value.encodeToByteArray().size

    override fun write(value: String, buf: Buffer) {
        val bytes = value.encodeToByteArray()
        buf.writeInt(bytes.size)
        buf.write(bytes)
    }
}
