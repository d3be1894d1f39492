package almerix

/**
 * A native call that declares no error type: an error status is unexpected.
 */
internal fun <U> rustCall(callback: (RustCallStatus) -> U): U =
    rustCallWithError(NullCallStatusErrorHandler, callback)
