package almerix

/**
 * Gives a buffer that the native side allocated back to it.
 */
internal fun free(buf: RustBuffer) {
    rustCall { status -> UniFFILib.ffi_almerix_rustbuffer_free(buf, status) }
}
