package almerix

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SecurityTest {
    private val claims =
        """{"iss":"https://issuer.example","iat":1700000000,"exp":4000000000,"given_name":"Ada","address":{"locality":"Berlin","country":"DE"}}"""

    private fun keys(algorithm: String) =
        if (algorithm == "EC") Example.ecKeys() else KeyPairGenerator.getInstance(algorithm).generateKeyPair()

    private fun ecPem(pair: KeyPair) = Example.pem("PRIVATE KEY", Example.ecPkcs8(pair))

    private fun publicPem(pair: KeyPair) = Example.pem("PUBLIC KEY", pair.public.encoded)

    private fun issueAll(key: EncodingKeyValue, alg: String?, holder: JwkValue? = null) =
        SdjwtIssuerWrapper(key, alg).issueSdJwtAllLevel(claims, holder, false, SdjwtSerializationFormat.COMPACT)

    private fun disclosures(sdJwt: String, format: SdjwtSerializationFormat) =
        if (format == SdjwtSerializationFormat.COMPACT) sdJwt.split("~").count { it.isNotEmpty() } - 1
        else Regex("\"disclosures\":\\[([^]]*)]").find(sdJwt)!!.groupValues[1].split(",").count { it.isNotBlank() }

    private fun verifier(sdJwt: String, publicKey: String, aud: String? = null, nonce: String? = null) =
        SdjwtVerifierWrapper(sdJwt, publicKey, aud, nonce, SdjwtSerializationFormat.COMPACT)

    @Test
    fun signingKeysSignWhatTheirPublicKeysVerify() {
        val ec = keys("EC")
        val ed = keys("Ed25519")
        val rsa = keys("RSA")
        val der = Base64.getEncoder().encodeToString(Example.ecPkcs8(ec))
        val signers = listOf(
            Triple(EncodingKeyValue.fromEcPem(ecPem(ec)), "ES256", publicPem(ec)),
            Triple(EncodingKeyValue.fromEdPem(Example.pem("PRIVATE KEY", ed.private.encoded)), "EdDSA", publicPem(ed)),
            Triple(EncodingKeyValue.fromRsaPem(Example.pem("PRIVATE KEY", rsa.private.encoded)), "RS256", publicPem(rsa)),
            Triple(EncodingKeyValue.fromEcDer(der), null, publicPem(ec)),
            Triple(EncodingKeyValue.fromSecret("shared secret"), "HS256", "shared secret"),
            Triple(EncodingKeyValue.fromBase64Secret("c2hhcmVkIHNlY3JldA=="), "HS256", "shared secret"),
        )
        for ((key, alg, publicKey) in signers) {
            assertTrue(verifier(issueAll(key, alg), publicKey).verify(claims), alg)
        }
        assertThrows<SdjwtException.InvalidInput> { EncodingKeyValue.fromEcPem("-----BEGIN PRIVATE KEY-----\nAAAA\n-----END PRIVATE KEY-----") }
        assertThrows<SdjwtException> { EncodingKeyValue.fromBase64Secret("not base64!") }
    }

    @Test
    fun jwkHoldsTheHolderPublicKey() {
        val json = Example.jwk(keys("EC"))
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
        val sdJwt = issueAll(EncodingKeyValue.fromEcPem(ecPem(issuerKeys)), "ES256", JwkValue(Example.jwk(holderKeys)))
        val holderKey = EncodingKeyValue.fromEcPem(ecPem(holderKeys))
        val presentation = SdjwtHolderWrapper(sdJwt, SdjwtSerializationFormat.COMPACT)
            .createPresentation("""{"address":{"locality":true}}""", "n-1", "https://verifier.example", holderKey, "ES256")
        val verify = { aud: String, nonce: String -> verifier(presentation, publicPem(issuerKeys), aud, nonce) }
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
        val sdJwt = issueAll(EncodingKeyValue.fromEcPem(ecPem(issuerKeys)), "ES256")
        val verifier = verifier(sdJwt, publicPem(issuerKeys))
        assertTrue(verifier.verify(verifier.getVerifiedClaims()))
        assertTrue(verifier.verify(claims))
        assertFalse(verifier.verify(claims.replace("Ada", "Eve")))
        assertFalse(verifier.verify("{"))
        assertThrows<SdjwtException> { verifier(sdJwt, publicPem(keys("EC"))) }
        // The native verifier panics on an SD-JWT without an issuer; the panic surfaces with its message.
        val noIssuer = SdjwtIssuerWrapper(EncodingKeyValue.fromSecret("secret"), "HS256")
            .issueSdJwtNoSdClaims("""{"exp":4000000000}""", null, false, SdjwtSerializationFormat.COMPACT)
        val panic = assertThrows<InternalException> { verifier(noIssuer, "secret") }
        assertTrue(panic.message!!.contains("no entry found"))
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
