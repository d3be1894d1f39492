/*
 * Wraps a native encoding key behind a JNA pointer, built by companion factories from a base64
 * secret, a plain secret, or EC, Ed or RSA key material as DER or PEM text. Each factory lowers
 * its string with FfiConverterString, calls the matching native constructor and wraps the returned
 * pointer.
 */
package almerix

import com.sun.jna.Pointer

class EncodingKeyValue(
    pointer: Pointer
) : FFIObject(pointer), EncodingKeyValueInterface {

    /**
     * FFIObject calls this only when its call counter reaches zero, so the native free runs at
     * most once and never while callWithPointer is using the pointer.
     */
    override protected fun freeRustArcPtr() {
        rustCall() { status ->
            UniFFILib.uniffi_almerix_fn_free_encodingkeyvalue(this.pointer, status)
        }
    }

    companion object {
        /**
         * The base64-secret and PEM factories turn native failures into errors through
         * SdjwtException; the DER and plain-secret factories use rustCall without an error type.
         */
        fun fromBase64Secret(b64: String): EncodingKeyValue =
            EncodingKeyValue(
                rustCallWithError(SdjwtException) { status ->
                    UniFFILib.uniffi_almerix_fn_constructor_encodingkeyvalue_from_base64_secret(
                        FfiConverterString.lower(b64), status)
                })

        fun fromEcDer(ecDer: String): EncodingKeyValue =
            EncodingKeyValue(
                rustCall() { status ->
                    UniFFILib.uniffi_almerix_fn_constructor_encodingkeyvalue_from_ec_der(
                        FfiConverterString.lower(ecDer), status)
                })

        fun fromEcPem(ecPem: String): EncodingKeyValue =
            EncodingKeyValue(
                rustCallWithError(SdjwtException) { status ->
                    UniFFILib.uniffi_almerix_fn_constructor_encodingkeyvalue_from_ec_pem(
                        FfiConverterString.lower(ecPem), status)
                })

        fun fromEdDer(edDer: String): EncodingKeyValue =
            EncodingKeyValue(
                rustCall() { status ->
                    UniFFILib.uniffi_almerix_fn_constructor_encodingkeyvalue_from_ed_der(
                        FfiConverterString.lower(edDer), status)
                })

        fun fromEdPem(edPem: String): EncodingKeyValue =
            EncodingKeyValue(
                rustCallWithError(SdjwtException) { status ->
                    UniFFILib.uniffi_almerix_fn_constructor_encodingkeyvalue_from_ed_pem(
                        FfiConverterString.lower(edPem), status)
                })

        fun fromRsaDer(rsaDer: String): EncodingKeyValue =
            EncodingKeyValue(
                rustCall() { status ->
                    UniFFILib.uniffi_almerix_fn_constructor_encodingkeyvalue_from_rsa_der(
                        FfiConverterString.lower(rsaDer), status)
                })

        fun fromRsaPem(rsaPem: String): EncodingKeyValue =
            EncodingKeyValue(
                rustCallWithError(SdjwtException) { status ->
                    UniFFILib.uniffi_almerix_fn_constructor_encodingkeyvalue_from_rsa_pem(
                        FfiConverterString.lower(rsaPem), status)
                })

        fun fromSecret(secret: String): EncodingKeyValue =
            EncodingKeyValue(
                rustCall() { status ->
                    UniFFILib.uniffi_almerix_fn_constructor_encodingkeyvalue_from_secret(
                        FfiConverterString.lower(secret), status)
                })
    }
}
