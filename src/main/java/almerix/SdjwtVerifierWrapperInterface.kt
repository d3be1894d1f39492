/*
 * Declares checking a claims JSON string and reading verified claims back.
 */
package almerix

public interface SdjwtVerifierWrapperInterface {
    public fun getVerifiedClaims(): kotlin.String
    
    public fun verify(userClaimsJson: kotlin.String): kotlin.Boolean
    
    companion object
}
