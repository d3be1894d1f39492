package almerix

import java.nio.ByteBuffer
import java.nio.ByteOrder
import okio.Buffer

/**
 * A converter whose values cross the FFI serialized into a [RustBuffer].
 */
public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer> {
    /**
     * Reads the value straight from the native bytes, big-endian as [write] puts them, then frees
     * the buffer.
     */
    override fun lift(value: RustBuffer): KotlinType {
        val bytes = (value.data?.getByteBuffer(0, value.len.toLong()) ?: ByteBuffer.allocate(0))
            .order(ByteOrder.BIG_ENDIAN)
        try {
            return read(object : NoCopySource {
                override fun exhausted() = !bytes.hasRemaining()
                override fun readByte() = bytes.get()
                override fun readInt() = bytes.getInt()
                override fun readLong() = bytes.getLong()
                override fun readShort() = bytes.getShort()
                override fun readByteArray() = readByteArray(bytes.remaining().toLong())
                override fun readByteArray(len: Long) = ByteArray(len.toInt()).also { bytes.get(it) }
            })
        } finally {
            free(value)
        }
    }

    override fun lower(value: KotlinType): RustBuffer = alloc(Buffer().also { write(value, it) })
}
