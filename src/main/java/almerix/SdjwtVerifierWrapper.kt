/*
 * Wraps a native verifier held through the FFIObject pointer. The secondary constructor builds it
 * from a presentation, public key, optional audience and nonce, and a format. getVerifiedClaims
 * and verify then pass that pointer to native calls and convert the results back, and
 * freeRustArcPtr releases it.
 */
package almerix

import com.sun.jna.Pointer

class SdjwtVerifierWrapper(
    pointer: Pointer
) : FFIObject(pointer), SdjwtVerifierWrapperInterface
{

    // Each argument is lowered to its native form, and a native error is raised as SdjwtException
    // through the handler, so no wrapper is created.
    constructor(`sdJwtPresentation`: kotlin.String, `publicKey`: kotlin.String, `expectedAud`: kotlin.String?, `expectedNonce`: kotlin.String?, `serializationFormat`: SdjwtSerializationFormat) :
        this(
            rustCallWithError(SdjwtException.ErrorHandler) { _status ->
                UniFFILib.uniffi_almerix_fn_constructor_sdjwtverifierwrapper_new(FfiConverterString.lower(`sdJwtPresentation`),
                    FfiConverterString.lower(`publicKey`),
                    FfiConverterOptionalString.lower(`expectedAud`),
                    FfiConverterOptionalString.lower(`expectedNonce`),
                    FfiConverterTypeSDJWTSerializationFormat.lower(`serializationFormat`),_status)
            })

    // Releases the native object once the last call on it has finished.
    override protected fun freeRustArcPtr() {
        rustCall() { status ->
            UniFFILib.uniffi_almerix_fn_free_sdjwtverifierwrapper(this.pointer, status)
        }
    }

    // Uses rustCall without the SdjwtException handler and lifts the native string result.
    override fun getVerifiedClaims(): kotlin.String =
        callWithPointer {
            rustCall() { _status ->
                UniFFILib.uniffi_almerix_fn_method_sdjwtverifierwrapper_get_verified_claims(it,
                    _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }

    // Lowers the claims JSON and lifts the native result to a Boolean.
    override fun verify(userClaimsJson: kotlin.String): kotlin.Boolean =
        callWithPointer {
            rustCall() { _status ->
                UniFFILib.uniffi_almerix_fn_method_sdjwtverifierwrapper_verify(it,
                    FfiConverterString.lower(userClaimsJson),
                    _status)
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    companion object

}
