package almerix

import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SecurityTest {
    private val claims =
        """{"iss":"https://issuer.example","iat":1700000000,"exp":4000000000,"given_name":"Ada","address":{"locality":"Berlin","country":"DE"}}"""

    private fun keys(algorithm: String) = KeyPairGenerator.getInstance(algorithm).run {
        if (algorithm == "EC") initialize(ECGenParameterSpec("secp256r1"))
        generateKeyPair()
    }

    private fun pem(type: String, der: ByteArray) =
        "-----BEGIN $type-----\n${Base64.getMimeEncoder().encodeToString(der)}\n-----END $type-----\n"

    private fun coordinate(n: BigInteger) = n.toByteArray().takeLast(32).toByteArray().let { ByteArray(32 - it.size) + it }

    private fun hex(text: String) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    // The JDK leaves the public key out of an EC PKCS#8 key, and the native signer needs it.
    private fun ecPkcs8(pair: KeyPair): ByteArray {
        val point = (pair.public as ECPublicKey).w
        return hex("308187020100301306072a8648ce3d020106082a8648ce3d030107046d306b0201010420") +
            coordinate((pair.private as ECPrivateKey).s) + hex("a14403420004") +
            coordinate(point.affineX) + coordinate(point.affineY)
    }

    private fun jwk(pair: KeyPair): String {
        val point = (pair.public as ECPublicKey).w
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return """{"kty":"EC","crv":"P-256","x":"${encoder.encodeToString(coordinate(point.affineX))}",""" +
            """"y":"${encoder.encodeToString(coordinate(point.affineY))}"}"""
    }

    private fun publicPem(pair: KeyPair) = pem("PUBLIC KEY", pair.public.encoded)

    private fun issueAll(key: EncodingKeyValue, alg: String?, holder: JwkValue? = null) =
        SdjwtIssuerWrapper(key, alg).issueSdJwtAllLevel(claims, holder, false, SdjwtSerializationFormat.COMPACT)

    private fun disclosures(sdJwt: String, format: SdjwtSerializationFormat) =
        if (format == SdjwtSerializationFormat.COMPACT) sdJwt.split("~").count { it.isNotEmpty() } - 1
        else Regex("\"disclosures\":\\[([^]]*)]").find(sdJwt)!!.groupValues[1].split(",").count { it.isNotBlank() }

    private fun verifiedClaims(sdJwt: String, publicKey: String) =
        SdjwtVerifierWrapper(sdJwt, publicKey, null, null, SdjwtSerializationFormat.COMPACT).getVerifiedClaims()

    @Test
    fun signingKeysSignWhatTheirPublicKeysVerify() {
        val ec = keys("EC")
        val ed = keys("Ed25519")
        val rsa = keys("RSA")
        val der = Base64.getEncoder().encodeToString(ecPkcs8(ec))
        val signers = listOf(
            Triple(EncodingKeyValue.fromEcPem(pem("PRIVATE KEY", ecPkcs8(ec))), "ES256", publicPem(ec)),
            Triple(EncodingKeyValue.fromEdPem(pem("PRIVATE KEY", ed.private.encoded)), "EdDSA", publicPem(ed)),
            Triple(EncodingKeyValue.fromRsaPem(pem("PRIVATE KEY", rsa.private.encoded)), "RS256", publicPem(rsa)),
            Triple(EncodingKeyValue.fromEcDer(der), null, publicPem(ec)),
            Triple(EncodingKeyValue.fromSecret("shared secret"), "HS256", "shared secret"),
            Triple(EncodingKeyValue.fromBase64Secret("c2hhcmVkIHNlY3JldA=="), "HS256", "shared secret"),
        )
        for ((key, alg, publicKey) in signers) {
            val verifier = SdjwtVerifierWrapper(issueAll(key, alg), publicKey, null, null, SdjwtSerializationFormat.COMPACT)
            assertTrue(verifier.verify(claims), alg)
        }
        assertThrows<SdjwtException.InvalidInput> { EncodingKeyValue.fromEcPem("-----BEGIN PRIVATE KEY-----\nAAAA\n-----END PRIVATE KEY-----") }
        assertThrows<SdjwtException> { EncodingKeyValue.fromBase64Secret("not base64!") }
    }

    @Test
    fun jwkHoldsTheHolderPublicKey() {
        val json = jwk(keys("EC"))
        val x = Regex("\"x\":\"[^\"]+\"").find(json)!!.value
        assertTrue(JwkValue(json).json.contains(x))
        assertThrows<SdjwtException.DeserializationException> { JwkValue("""{"kty":"none"}""") }
    }

    @Test
    fun eachStrategyMakesItsClaimsDisclosable() {
        val issuer = SdjwtIssuerWrapper(EncodingKeyValue.fromSecret("secret"), "HS256")
        for (format in SdjwtSerializationFormat.values()) {
            assertEquals(4, disclosures(issuer.issueSdJwtAllLevel(claims, null, true, format), format))
            assertEquals(2, disclosures(issuer.issueSdJwtTopLevel(claims, null, false, format), format))
            assertEquals(0, disclosures(issuer.issueSdJwtNoSdClaims(claims, null, false, format), format))
            val custom = issuer.issueSdJwtCustom(claims, listOf("$.address.locality"), null, false, format)
            assertEquals(1, disclosures(custom, format))
        }
        assertThrows<SdjwtException.InvalidPath> {
            issuer.issueSdJwtCustom(claims, listOf("address"), null, false, SdjwtSerializationFormat.COMPACT)
        }
        assertThrows<SdjwtException.DeserializationException> {
            issuer.issueSdJwtTopLevel("{", null, false, SdjwtSerializationFormat.COMPACT)
        }
    }

    @Test
    fun presentationDisclosesOnlyTheSelectedClaims() {
        val issuerKeys = keys("EC")
        val holderKeys = keys("EC")
        val sdJwt = issueAll(EncodingKeyValue.fromEcPem(pem("PRIVATE KEY", ecPkcs8(issuerKeys))), "ES256", JwkValue(jwk(holderKeys)))
        val holderKey = EncodingKeyValue.fromEcPem(pem("PRIVATE KEY", ecPkcs8(holderKeys)))
        val presentation = SdjwtHolderWrapper(sdJwt, SdjwtSerializationFormat.COMPACT)
            .createPresentation("""{"address":{"locality":true}}""", "n-1", "https://verifier.example", holderKey, "ES256")
        val verify = { aud: String, nonce: String ->
            SdjwtVerifierWrapper(presentation, publicPem(issuerKeys), aud, nonce, SdjwtSerializationFormat.COMPACT)
        }
        val disclosed = verify("https://verifier.example", "n-1").getVerifiedClaims()
        assertTrue(disclosed.contains("\"locality\":\"Berlin\""))
        assertFalse(disclosed.contains("country") || disclosed.contains("given_name"))
        assertThrows<SdjwtException> { verify("https://verifier.example", "n-2") }
        assertThrows<SdjwtException> { verify("https://other.example", "n-1") }
        assertThrows<SdjwtException> { SdjwtHolderWrapper("not an sd-jwt", SdjwtSerializationFormat.COMPACT) }
    }

    @Test
    fun verifierRebuildsTheIssuedClaims() {
        val issuerKeys = keys("EC")
        val sdJwt = issueAll(EncodingKeyValue.fromEcPem(pem("PRIVATE KEY", ecPkcs8(issuerKeys))), "ES256")
        val verifier = SdjwtVerifierWrapper(sdJwt, publicPem(issuerKeys), null, null, SdjwtSerializationFormat.COMPACT)
        assertTrue(verifier.verify(verifier.getVerifiedClaims()))
        assertTrue(verifier.verify(claims))
        assertFalse(verifier.verify(claims.replace("Ada", "Eve")))
        assertFalse(verifier.verify("{"))
        assertThrows<SdjwtException> { verifiedClaims(sdJwt, publicPem(keys("EC"))) }
    }

    @Test
    fun destroyedObjectsRefuseCalls() {
        val key = EncodingKeyValue.fromSecret("secret")
        val issuer = SdjwtIssuerWrapper(key, "HS256")
        Disposable.destroy(key, issuer, "not disposable", null)
        assertThrows<IllegalStateException> { issueAll(key, "HS256") }
        assertThrows<IllegalStateException> { issuer.issueSdJwtNoSdClaims(claims, null, false, SdjwtSerializationFormat.COMPACT) }
    }
}
