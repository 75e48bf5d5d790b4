/*
 * Holds one status string, empty by default, for a directions reply.
 */
package app.network4

data class DirectionsResponse(
    val status: String = ""
)
