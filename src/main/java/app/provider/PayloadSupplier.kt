package app.provider

/**
 * Provider for Payload objects.
 */
fun interface PayloadSupplier {
    /**
     * Single abstract method, so a Kotlin lambda can implement it.
     */
    fun invoke(): Payload
}
