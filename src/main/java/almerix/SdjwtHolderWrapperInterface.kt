/*
 * Declares the presentation-creating contract that SdjwtHolderWrapper implements over its native
 * object.
 */
package almerix

interface SdjwtHolderWrapperInterface {
    @Throws(SdjwtException::class)
    fun `createPresentation`(`claimsToDiscloseJson`: kotlin.String, `nonce`: kotlin.String?, `aud`: kotlin.String?, `holderKey`: EncodingKeyValue?, `signAlg`: kotlin.String?): kotlin.String
    
    companion object
}
