package app.provider

/**
 * Provider for Long values.
 */
fun interface LongProvider {
    /**
     * Single abstract method, so a lambda returning Long can implement it.
     */
    fun invoke(): Long
}
