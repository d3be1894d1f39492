/*
 * Lists the two formats, JSON and compact, that issuer and verifier accept.
 */
package almerix

enum class SdjwtSerializationFormat {
    JSON,
    COMPACT;

    companion object
}
