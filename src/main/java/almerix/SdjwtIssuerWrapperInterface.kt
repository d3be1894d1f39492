/*
 * Declares four ways to issue an SD-JWT from a user claims string, each returning a string and
 * able to throw SdjwtException. All take an optional holder key, a decoy-claims flag and a
 * serialization format; only issueSdJwtCustom also takes a list of JSON path strings.
 */
package almerix

public interface SdjwtIssuerWrapperInterface {
    @Throws(SdjwtException::class)
    public fun issueSdJwtAllLevel(userClaims: kotlin.String, holderKey: JwkValue?, addDecoyClaims: kotlin.Boolean, serializationFormat: SdjwtSerializationFormat): kotlin.String
    
    @Throws(SdjwtException::class)
    public fun issueSdJwtCustom(userClaims: kotlin.String, jsonPaths: List<kotlin.String>, holderKey: JwkValue?, addDecoyClaims: kotlin.Boolean, serializationFormat: SdjwtSerializationFormat): kotlin.String
    
    @Throws(SdjwtException::class)
    public fun issueSdJwtNoSdClaims(userClaims: kotlin.String, holderKey: JwkValue?, addDecoyClaims: kotlin.Boolean, serializationFormat: SdjwtSerializationFormat): kotlin.String
    
    @Throws(SdjwtException::class)
    public fun issueSdJwtTopLevel(userClaims: kotlin.String, holderKey: JwkValue?, addDecoyClaims: kotlin.Boolean, serializationFormat: SdjwtSerializationFormat): kotlin.String
    
    companion object
}
