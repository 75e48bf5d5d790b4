/*
 * Holds one user's token with its expiry and creation times, creation defaulting to now.
 */
package app.token

data class Token(
    val userId: Long,
    val value: String,
    val expiryTimeMillis: Long,
    val creationTimeMillis: Long = System.currentTimeMillis()
)
