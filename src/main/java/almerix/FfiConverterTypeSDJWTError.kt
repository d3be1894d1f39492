/*
 * Decodes and encodes SDJWT errors as a 4-byte Int code that selects one of thirteen
 * SdjwtException variants. read takes the code, reads a message string with FfiConverterString,
 * and builds the matching variant. write emits only the code. The numbers in read and write must
 * stay paired, so a new variant needs the same code in both.
 */
package almerix

import okio.Buffer

public object FfiConverterTypeSDJWTError : FfiConverterRustBuffer<SdjwtException> {
    override fun read(buf: NoCopySource): SdjwtException {
        // Codes run from 1 to 13. For example, a buffer holding 8 followed by a string yields
        // InvalidPath carrying that string. Any other code, including 0, throws.
        return when(buf.readInt()) {
            // Each branch consumes the message string right after the code, so the buffer position
            // moves past both.
            1 -> SdjwtException.ConversionException(
                FfiConverterString.read(buf)
                )
            2 -> SdjwtException.DeserializationException(
                FfiConverterString.read(buf)
                )
            3 -> SdjwtException.DataFieldMismatch(
                FfiConverterString.read(buf)
                )
            4 -> SdjwtException.DuplicateDigestException(
                FfiConverterString.read(buf)
                )
            5 -> SdjwtException.DuplicateKeyException(
                FfiConverterString.read(buf)
                )
            6 -> SdjwtException.InvalidDisclosure(
                FfiConverterString.read(buf)
                )
            7 -> SdjwtException.InvalidArrayDisclosureObject(
                FfiConverterString.read(buf)
                )
            8 -> SdjwtException.InvalidPath(
                FfiConverterString.read(buf)
                )
            9 -> SdjwtException.IndexOutOfBounds(
                FfiConverterString.read(buf)
                )
            10 -> SdjwtException.InvalidState(
                FfiConverterString.read(buf)
                )
            11 -> SdjwtException.InvalidInput(
                FfiConverterString.read(buf)
                )
            12 -> SdjwtException.KeyNotFound(
                FfiConverterString.read(buf)
                )
            // Code 13 is the last one read accepts; anything beyond it reaches the else branch.
            13 -> SdjwtException.Unspecified(
                FfiConverterString.read(buf)
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Counts only the 4-byte Int code, which is all that write puts into the buffer.
     */
    override fun allocationSize(value: SdjwtException) = 4

    override fun write(value: SdjwtException, buf: Buffer) {
        // The when covers every listed variant, and each writes the same number that read maps
        // back to it. The exception's message is not written.
        when(value) {
            is SdjwtException.ConversionException -> {
                buf.writeInt(1)
            }
            is SdjwtException.DeserializationException -> {
                buf.writeInt(2)
            }
            is SdjwtException.DataFieldMismatch -> {
                buf.writeInt(3)
            }
            is SdjwtException.DuplicateDigestException -> {
                buf.writeInt(4)
            }
            is SdjwtException.DuplicateKeyException -> {
                buf.writeInt(5)
            }
            is SdjwtException.InvalidDisclosure -> {
                buf.writeInt(6)
            }
            is SdjwtException.InvalidArrayDisclosureObject -> {
                buf.writeInt(7)
            }
            is SdjwtException.InvalidPath -> {
                buf.writeInt(8)
            }
            is SdjwtException.IndexOutOfBounds -> {
                buf.writeInt(9)
            }
            is SdjwtException.InvalidState -> {
                buf.writeInt(10)
            }
            is SdjwtException.InvalidInput -> {
                buf.writeInt(11)
            }
            is SdjwtException.KeyNotFound -> {
                buf.writeInt(12)
            }
            is SdjwtException.Unspecified -> {
                buf.writeInt(13)
            }
        }
    }
}
