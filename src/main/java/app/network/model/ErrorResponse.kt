/*
 * Gson model that holds an Error under the JSON key error.
 */
package app.network.model

data class ErrorResponse(
    var error: Error,
)
