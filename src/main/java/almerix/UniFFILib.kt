package almerix

import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * JNA binding to the native library `almerix`; JNA looks for it on `jna.library.path`.
 * Each function takes the [RustCallStatus] that the native side fills in last.
 */
internal object UniFFILib {
    init {
        Native.register(UniFFILib::class.java, "almerix")
    }

    external fun uniffi_almerix_fn_constructor_encodingkeyvalue_from_base64_secret(b64: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_constructor_encodingkeyvalue_from_ec_der(ecDer: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_constructor_encodingkeyvalue_from_ec_pem(ecPem: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_constructor_encodingkeyvalue_from_ed_der(edDer: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_constructor_encodingkeyvalue_from_ed_pem(edPem: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_constructor_encodingkeyvalue_from_rsa_der(rsaDer: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_constructor_encodingkeyvalue_from_rsa_pem(rsaPem: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_constructor_encodingkeyvalue_from_secret(secret: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_free_encodingkeyvalue(ptr: Pointer, status: RustCallStatus)

    external fun uniffi_almerix_fn_constructor_jwkvalue_new(jwkJson: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_free_jwkvalue(ptr: Pointer, status: RustCallStatus)
    external fun uniffi_almerix_fn_method_jwkvalue_get_json(ptr: Pointer, status: RustCallStatus): RustBuffer

    external fun uniffi_almerix_fn_constructor_sdjwtissuerwrapper_new(issuerKey: Pointer, signAlg: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_free_sdjwtissuerwrapper(ptr: Pointer, status: RustCallStatus)
    external fun uniffi_almerix_fn_method_sdjwtissuerwrapper_issue_sd_jwt_all_level(ptr: Pointer, userClaims: RustBuffer, holderKey: RustBuffer, addDecoyClaims: Byte, serializationFormat: RustBuffer, status: RustCallStatus): RustBuffer
    external fun uniffi_almerix_fn_method_sdjwtissuerwrapper_issue_sd_jwt_custom(ptr: Pointer, userClaims: RustBuffer, jsonPaths: RustBuffer, holderKey: RustBuffer, addDecoyClaims: Byte, serializationFormat: RustBuffer, status: RustCallStatus): RustBuffer
    external fun uniffi_almerix_fn_method_sdjwtissuerwrapper_issue_sd_jwt_no_sd_claims(ptr: Pointer, userClaims: RustBuffer, holderKey: RustBuffer, addDecoyClaims: Byte, serializationFormat: RustBuffer, status: RustCallStatus): RustBuffer
    external fun uniffi_almerix_fn_method_sdjwtissuerwrapper_issue_sd_jwt_top_level(ptr: Pointer, userClaims: RustBuffer, holderKey: RustBuffer, addDecoyClaims: Byte, serializationFormat: RustBuffer, status: RustCallStatus): RustBuffer

    external fun uniffi_almerix_fn_constructor_sdjwtholderwrapper_new(sdJwtWithDisclosures: RustBuffer, serializationFormat: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_free_sdjwtholderwrapper(ptr: Pointer, status: RustCallStatus)
    external fun uniffi_almerix_fn_method_sdjwtholderwrapper_create_presentation(ptr: Pointer, claimsToDiscloseJson: RustBuffer, nonce: RustBuffer, aud: RustBuffer, holderKey: RustBuffer, signAlg: RustBuffer, status: RustCallStatus): RustBuffer

    external fun uniffi_almerix_fn_constructor_sdjwtverifierwrapper_new(sdJwtPresentation: RustBuffer, publicKey: RustBuffer, expectedAud: RustBuffer, expectedNonce: RustBuffer, serializationFormat: RustBuffer, status: RustCallStatus): Pointer
    external fun uniffi_almerix_fn_free_sdjwtverifierwrapper(ptr: Pointer, status: RustCallStatus)
    external fun uniffi_almerix_fn_method_sdjwtverifierwrapper_get_verified_claims(ptr: Pointer, status: RustCallStatus): RustBuffer
    external fun uniffi_almerix_fn_method_sdjwtverifierwrapper_verify(ptr: Pointer, userClaimsJson: RustBuffer, status: RustCallStatus): Byte

    external fun ffi_almerix_rustbuffer_alloc(size: Int, status: RustCallStatus): RustBuffer
    external fun ffi_almerix_rustbuffer_free(buf: RustBuffer, status: RustCallStatus)
}
