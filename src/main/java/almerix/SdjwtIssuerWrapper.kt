/*
 * Wraps a native SD-JWT issuer object, reached through JNA, in a Kotlin handle. The secondary
 * constructor converts the issuer key and optional signing algorithm into native values, calls the
 * native constructor and keeps the returned pointer. Each issue method converts its arguments,
 * runs its native function on the held pointer through callWithPointer, raises a failing status as
 * SdjwtException and converts the native result back into a Kotlin String. freeRustArcPtr hands
 * the pointer to the native free function.
 */
package almerix

import com.sun.jna.Pointer

@Suppress("NAME_SHADOWING")
class SdjwtIssuerWrapper(
    pointer: Pointer
) : FFIObject(pointer), SdjwtIssuerWrapperInterface {
    /**
     * Creates an issuer from the given issuer key and optional signing algorithm
     */
    constructor(issuerKey: EncodingKeyValue, signAlg: String?) :
        this(
    rustCall() { status ->
    UniFFILib.uniffi_almerix_fn_constructor_sdjwtissuerwrapper_new(
        FfiConverterTypeEncodingKeyValue.lower(issuerKey),
        FfiConverterOptionalString.lower(signAlg),
        status
    )
})




    /**
     * Uses plain rustCall rather than rustCallWithError, so no SdjwtException is thrown when the
     * native object is released.
     */
    override protected fun freeRustArcPtr() {
        rustCall(
        ) { status ->
            UniFFILib.uniffi_almerix_fn_free_sdjwtissuerwrapper(this.pointer, status)
        }
    }

    /**
     * Sends the claims string, optional holder key, decoy flag and serialization format, in that
     * order, to the native all-level issue function.
     */
    @Throws(SdjwtException::class)
    override  fun  issueSdJwtAllLevel(userClaims: kotlin.String, holderKey: JwkValue?, addDecoyClaims: kotlin.Boolean, serializationFormat: SdjwtSerializationFormat)
        : String
         = 
        callWithPointer {
    // Here it is the pointer that callWithPointer supplies, and a failing status is raised as
    // SdjwtException instead of returning a value.
    rustCallWithError(SdjwtException) { status ->
    UniFFILib.uniffi_almerix_fn_method_sdjwtissuerwrapper_issue_sd_jwt_all_level(
        it,
        FfiConverterString.lower(userClaims),
        FfiConverterOptionalTypeJwkValue.lower(holderKey),
        FfiConverterBoolean.lower(addDecoyClaims),
        FfiConverterTypeSDJWTSerializationFormat.lower(serializationFormat),
        status
    )
}
        }.let {
            // Converts the native return value into the String that the method returns.
            FfiConverterString.lift(it)
        }
    

    /**
     * Differs from the other issue methods only by jsonPaths, which is converted as a string
     * sequence and placed between the claims and the holder key.
     */
    @Throws(SdjwtException::class)
    override  fun  issueSdJwtCustom(userClaims: kotlin.String, jsonPaths: List<kotlin.String>, holderKey: JwkValue?, addDecoyClaims: kotlin.Boolean, serializationFormat: SdjwtSerializationFormat)
        : String
         = 
        callWithPointer {
    rustCallWithError(SdjwtException) { status ->
    UniFFILib.uniffi_almerix_fn_method_sdjwtissuerwrapper_issue_sd_jwt_custom(
        it,
        FfiConverterString.lower(userClaims),
        FfiConverterSequenceString.lower(jsonPaths),
        FfiConverterOptionalTypeJwkValue.lower(holderKey),
        FfiConverterBoolean.lower(addDecoyClaims),
        FfiConverterTypeSDJWTSerializationFormat.lower(serializationFormat),
        status
    )
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    /**
     * Takes the same arguments as issueSdJwtAllLevel but calls the native no-sd-claims function.
     */
    @Throws(SdjwtException::class)
    override  fun  issueSdJwtNoSdClaims(userClaims: kotlin.String, holderKey: JwkValue?, addDecoyClaims: kotlin.Boolean, serializationFormat: SdjwtSerializationFormat)
        : String
         = 
        callWithPointer {
    rustCallWithError(SdjwtException) { status ->
    UniFFILib.uniffi_almerix_fn_method_sdjwtissuerwrapper_issue_sd_jwt_no_sd_claims(
        it,
        FfiConverterString.lower(userClaims),
        FfiConverterOptionalTypeJwkValue.lower(holderKey),
        FfiConverterBoolean.lower(addDecoyClaims),
        FfiConverterTypeSDJWTSerializationFormat.lower(serializationFormat),
        status
    )
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    /**
     * Takes the same arguments as issueSdJwtAllLevel but calls the native top-level function.
     */
    @Throws(SdjwtException::class)
    override  fun  issueSdJwtTopLevel(userClaims: kotlin.String, holderKey: JwkValue?, addDecoyClaims: kotlin.Boolean, serializationFormat: SdjwtSerializationFormat)
        : String
         = 
        callWithPointer {
    rustCallWithError(SdjwtException) { status ->
    UniFFILib.uniffi_almerix_fn_method_sdjwtissuerwrapper_issue_sd_jwt_top_level(
        it,
        FfiConverterString.lower(userClaims),
        FfiConverterOptionalTypeJwkValue.lower(holderKey),
        FfiConverterBoolean.lower(addDecoyClaims),
        FfiConverterTypeSDJWTSerializationFormat.lower(serializationFormat),
        status
    )
}
        }.let {
            FfiConverterString.lift(it)
        }
    


    

    
    companion object
}
