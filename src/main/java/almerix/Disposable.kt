package almerix

/**
 * An object that holds a native resource which has to be released explicitly.
 */
interface Disposable {
    /**
     * Releases the resource held by this object.
     */
    fun destroy()

    companion object {
        /**
         * Destroys every passed object that is a [Disposable]; all other objects are ignored.
         */
        fun destroy(vararg args: Any?) {
            // Non-disposable and null arguments are skipped, so mixed argument lists can be passed
            // as is.
            args.filterIsInstance<Disposable>().forEach {
                it.destroy()
            }
        }
    }
}
