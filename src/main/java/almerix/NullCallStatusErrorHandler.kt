/*
 * Turns an unexpected call error into InternalException, freeing the native error buffer first.
 */
package almerix

object NullCallStatusErrorHandler: CallStatusErrorHandler<InternalException> {
    override fun lift(errorBuffer: RustBuffer) : InternalException {
        free(errorBuffer)
        return InternalException("Unexpected CALL_ERROR")
    }
}
