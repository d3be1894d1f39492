package almerix

import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.Base64

/**
 * Issues an SD-JWT with an issuer key, presents part of it with a holder key and verifies the
 * presentation with the issuer's public key.
 */
object Example {
    @JvmStatic
    fun main(args: Array<String>) {
        val issuerKeys = ecKeys()
        val holderKeys = ecKeys()
        val now = System.currentTimeMillis() / 1000
        val claims = """{"iss":"https://issuer.example","iat":$now,"exp":${now + 3600},""" +
            """"given_name":"Ada","family_name":"Lovelace","email":"ada@example.com",""" +
            """"address":{"street_address":"12 Analytical Row","locality":"London","country":"GB"}}"""
        val format = SdjwtSerializationFormat.COMPACT

        val issuerKey = EncodingKeyValue.fromEcPem(pem("PRIVATE KEY", ecPkcs8(issuerKeys)))
        val holderJwk = JwkValue(jwk(holderKeys))
        val issuer = SdjwtIssuerWrapper(issuerKey, "ES256")
        val sdJwt = issuer.issueSdJwtAllLevel(claims, holderJwk, false, format)

        val holderKey = EncodingKeyValue.fromEcPem(pem("PRIVATE KEY", ecPkcs8(holderKeys)))
        val holder = SdjwtHolderWrapper(sdJwt, format)
        val presentation = holder.createPresentation(
            """{"given_name":true,"address":{"locality":true,"country":true}}""",
            "nonce-1234", "https://verifier.example", holderKey, "ES256")

        val verifier = SdjwtVerifierWrapper(
            presentation, pem("PUBLIC KEY", issuerKeys.public.encoded), "https://verifier.example", "nonce-1234", format)

        println("SD-JWT:\n$sdJwt\n")
        println("Presentation:\n$presentation\n")
        println("Verified claims:\n${verifier.getVerifiedClaims()}")
        Disposable.destroy(issuerKey, holderJwk, issuer, holderKey, holder, verifier)
    }

    fun ecKeys(): KeyPair = KeyPairGenerator.getInstance("EC").run {
        initialize(ECGenParameterSpec("secp256r1"))
        generateKeyPair()
    }

    fun pem(type: String, der: ByteArray) =
        "-----BEGIN $type-----\n${Base64.getMimeEncoder().encodeToString(der)}\n-----END $type-----\n"

    private fun coordinate(n: BigInteger) = n.toByteArray().takeLast(32).toByteArray().let { ByteArray(32 - it.size) + it }

    private fun hex(text: String) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    /**
     * The P-256 private key as PKCS#8 with its public key inside, which the JDK's own encoding
     * leaves out and the signer needs.
     */
    fun ecPkcs8(pair: KeyPair): ByteArray {
        val point = (pair.public as ECPublicKey).w
        return hex("308187020100301306072a8648ce3d020106082a8648ce3d030107046d306b0201010420") +
            coordinate((pair.private as ECPrivateKey).s) + hex("a14403420004") +
            coordinate(point.affineX) + coordinate(point.affineY)
    }

    /**
     * The public key of a P-256 pair as a JWK.
     */
    fun jwk(pair: KeyPair): String {
        val point = (pair.public as ECPublicKey).w
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return """{"kty":"EC","crv":"P-256","x":"${encoder.encodeToString(coordinate(point.affineX))}",""" +
            """"y":"${encoder.encodeToString(coordinate(point.affineY))}"}"""
    }
}
