package resources

/** String resources for view models, without holding a Context. */
interface ResourceProvider {
    fun getString(id: Int): String

    fun getFormattedString(id: Int, vararg args: Any?): String

    /**
     * These defaults delegate to the two abstract methods, so implementers override only those.
     */
    fun formatString(id: Int, vararg args: Any?): String = getFormattedString(id, *args)

    fun get(id: Int): String = getString(id)
}
