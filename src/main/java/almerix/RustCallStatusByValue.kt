/*
 * Call status variant that JNA passes by value rather than by pointer.
 */
package almerix

import com.sun.jna.Structure

open class RustCallStatusByValue :
    RustCallStatus(),
    Structure.ByValue
