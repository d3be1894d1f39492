package almerix

import com.sun.jna.Pointer

internal fun Long.toPointer(): Pointer = Pointer(this)
