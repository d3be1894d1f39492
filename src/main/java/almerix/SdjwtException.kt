/*
 * Defines the errors that SDJWT native calls raise, each variant carrying only a message. The
 * ErrorHandler companion turns a native error buffer into the matching variant. A call site can
 * pass SdjwtException itself as the handler, as JwkValue's constructor does, because the class
 * name used as a value refers to its companion object.
 */
package almerix

sealed class SdjwtException(message: kotlin.String): Exception(message) {
        // Each variant is a nested class
        // Flat enums carries a string error message, so no special implementation is necessary.
        class ConversionException(message: kotlin.String) : SdjwtException(message)
        class DeserializationException(message: kotlin.String) : SdjwtException(message)
        class DataFieldMismatch(message: kotlin.String) : SdjwtException(message)
        class DuplicateDigestException(message: kotlin.String) : SdjwtException(message)
        class DuplicateKeyException(message: kotlin.String) : SdjwtException(message)
        class InvalidDisclosure(message: kotlin.String) : SdjwtException(message)
        class InvalidArrayDisclosureObject(message: kotlin.String) : SdjwtException(message)
        class InvalidPath(message: kotlin.String) : SdjwtException(message)
        class IndexOutOfBounds(message: kotlin.String) : SdjwtException(message)
        class InvalidState(message: kotlin.String) : SdjwtException(message)
        class InvalidInput(message: kotlin.String) : SdjwtException(message)
        class KeyNotFound(message: kotlin.String) : SdjwtException(message)
        class Unspecified(message: kotlin.String) : SdjwtException(message)
    

    companion object ErrorHandler : CallStatusErrorHandler<SdjwtException> {
        /**
         * Decoding the buffer into a variant is left entirely to FfiConverterTypeSDJWTError.
         */
        override fun lift(errorBuffer: RustBuffer): SdjwtException = FfiConverterTypeSDJWTError.lift(errorBuffer)
    }
    
}
