package almerix

// Turns the error buffer filled in by a failed Rust call into an error value.
interface CallStatusErrorHandler<E> {
    /**
     * Receives the buffer the failed call wrote into its status; the returned value is what the
     * caller raises.
     */
    fun lift(errorBuffer: RustBuffer): E
}
