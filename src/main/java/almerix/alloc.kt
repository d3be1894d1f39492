package almerix

import okio.Buffer

/**
 * Copies the bytes written into [buffer] into a buffer that the native side allocates and owns.
 */
internal fun alloc(buffer: Buffer): RustBuffer {
    val size = buffer.size.toInt()
    val rbuf = rustCall { status -> UniFFILib.ffi_almerix_rustbuffer_alloc(size, status) }
    rbuf.data?.write(0, buffer.readByteArray(), 0, size)
    rbuf.len = size
    return rbuf
}
