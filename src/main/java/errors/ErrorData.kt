package errors

/**
 * A message to show the user.
 */
data class ErrorData(val message: String?)
