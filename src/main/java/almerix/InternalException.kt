/*
 * Exception subclass that holds only a message, with no cause attached.
 */
package almerix

public class InternalException(message: String) : Exception(message)
