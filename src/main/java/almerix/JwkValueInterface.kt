/*
 * Declares the JSON text view of a key that JwkValue provides.
 */
package almerix

interface JwkValueInterface {
    
    val json: kotlin.String
    
    companion object
}
