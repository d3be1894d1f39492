/*
 * Wraps a native JWK object held by pointer. The string constructor has native code parse the JSON
 * and raises SdjwtException if that fails. The json property reads the key back as text.
 */
package almerix

import com.sun.jna.Pointer

class JwkValue(pointer: Pointer) : FFIObject(pointer), JwkValueInterface {
    constructor(jwkJson: kotlin.String) :
        this(
        rustCallWithError(SdjwtException) { status ->
    UniFFILib.uniffi_almerix_fn_constructor_jwkvalue_new(FfiConverterString.lower(jwkJson), status)
})

    /**
     * Releases the native object behind pointer through the FFI.
     */
    override fun freeRustArcPtr() {
        rustCall { status ->
            UniFFILib.uniffi_almerix_fn_free_jwkvalue(this.pointer, status)
        }
    }

    override val json: kotlin.String
        get() =
            callWithPointer {
    rustCall { status ->
    UniFFILib.uniffi_almerix_fn_method_jwkvalue_get_json( it, status)
}
    }.let {
        // The buffer is converted only after the pointer has been released.
        FfiConverterString.lift(it)
    }

    companion object
}
