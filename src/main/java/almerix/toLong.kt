package almerix

import com.sun.jna.Pointer

internal fun Pointer.toLong(): Long = Pointer.nativeValue(this)
