package almerix

/**
 * Source of primitive values and byte arrays read from the FFI.
 */
interface NoCopySource {
    fun exhausted(): Boolean
    fun readByte(): Byte
    fun readInt(): Int
    fun readLong(): Long
    fun readShort(): Short
    fun readByteArray(): ByteArray
    /**
     * Takes an explicit byte count, unlike the no-argument overload above.
     */
    fun readByteArray(len: Long): ByteArray
}
