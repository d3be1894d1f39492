package almerix

/**
 * Runs a native call with a fresh [RustCallStatus] and checks it: code 0 returns the value, code 1
 * raises what [errorHandler] lifts from the error buffer, and any other code is a native panic.
 */
internal fun <U, E : Exception> rustCallWithError(errorHandler: CallStatusErrorHandler<E>, callback: (RustCallStatus) -> U): U {
    val status = RustCallStatus()
    val returnValue = callback(status)
    when (status.code.toInt()) {
        0 -> return returnValue
        1 -> throw errorHandler.lift(status.error_buf)
        // The panic message, if any, is held as a string in the error buffer.
        else -> throw InternalException(
            if (status.error_buf.len > 0) FfiConverterString.lift(status.error_buf) else "Rust panic")
    }
}
