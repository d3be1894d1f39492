package almerix

import okio.Buffer

/**
 * Converts a Kotlin value to the type that crosses the FFI and back; inside another value it is
 * written to and read from a byte buffer.
 */
public interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: NoCopySource): KotlinType

    fun allocationSize(value: KotlinType): Int

    fun write(value: KotlinType, buf: Buffer)
}
