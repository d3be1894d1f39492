package almerix

import okio.Buffer

/**
 * An Int count, then each string.
 */
public object FfiConverterSequenceString : FfiConverterRustBuffer<List<String>> {
    override fun read(buf: NoCopySource): List<String> = List(buf.readInt()) { FfiConverterString.read(buf) }

    override fun allocationSize(value: List<String>) = 4 + value.sumOf { FfiConverterString.allocationSize(it) }

    override fun write(value: List<String>, buf: Buffer) {
        buf.writeInt(value.size)
        value.forEach { FfiConverterString.write(it, buf) }
    }
}
