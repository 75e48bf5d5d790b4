package hybrid.config.api

/**
 * Generic name reference interface.
 */
interface Named {
    /**
     * The return type is non-null, so implementations must always supply a name.
     */
    fun getName(): String
}
