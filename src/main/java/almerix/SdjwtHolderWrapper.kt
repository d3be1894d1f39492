/*
 * Wraps a native SD-JWT holder object. The secondary constructor lowers its arguments, calls the
 * native constructor and hands the resulting pointer to FFIObject. createPresentation borrows that
 * pointer through callWithPointer and lifts the returned string. freeRustArcPtr releases the
 * native object.
 */
package almerix

import com.sun.jna.Pointer

class SdjwtHolderWrapper(
    pointer: Pointer
) : FFIObject(pointer), SdjwtHolderWrapperInterface {

    /**
     * If the native constructor reports an error, rustCallWithError throws SdjwtException and no
     * object is built.
     */
    constructor(sdJwtWithDisclosures: kotlin.String, serializationFormat: SdjwtSerializationFormat) :
            this(
        rustCallWithError(SdjwtException) { status ->
            UniFFILib.uniffi_almerix_fn_constructor_sdjwtholderwrapper_new(
                FfiConverterString.lower(sdJwtWithDisclosures),FfiConverterTypeSDJWTSerializationFormat.lower(serializationFormat),status)
        }
    )

    /**
     * Frees the underlying Rust object once no call is using it any more.
     */
    override protected fun freeRustArcPtr() {
        rustCall() { status ->
            UniFFILib.uniffi_almerix_fn_free_sdjwtholderwrapper(this.pointer, status)
        }
    }

    @Throws(SdjwtException::class) override fun `createPresentation`(`claimsToDiscloseJson`: kotlin.String, `nonce`: kotlin.String?, `aud`: kotlin.String?, `holderKey`: EncodingKeyValue?, `signAlg`: kotlin.String?): kotlin.String =
        callWithPointer {
    // The nullable parameters go through the optional converters, so a null nonce, aud, holderKey
    // or signAlg crosses as an absent value.
    rustCallWithError(SdjwtException) { status ->
        UniFFILib.uniffi_almerix_fn_method_sdjwtholderwrapper_create_presentation(it,
            FfiConverterString.lower(`claimsToDiscloseJson`),
            FfiConverterOptionalString.lower(`nonce`),
            FfiConverterOptionalString.lower(`aud`),
            FfiConverterOptionalTypeEncodingKeyValue.lower(`holderKey`),
            FfiConverterOptionalString.lower(`signAlg`),
            status)
}
    }.let {
        // The native call returns the presentation in lowered form, and it is converted back to a
        // Kotlin String here.
        FfiConverterString.lift(it)
    }
    
    
    companion object
    
}
