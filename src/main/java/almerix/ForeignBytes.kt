/*
 * JNA structure for a native byte span, laid out as an Int length followed by a data pointer.
 */
package almerix

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("len", "data")
internal open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null
}
