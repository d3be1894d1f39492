/*
 * Declares no members; EncodingKeyValue implements it.
 */
package almerix

interface EncodingKeyValueInterface {

    companion object
}
