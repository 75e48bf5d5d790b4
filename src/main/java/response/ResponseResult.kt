package response

/**
 * The outcome of one server call: the parsed data, or the error that stopped it.
 */
sealed class ResponseResult<out T> {
    class Ok<out T>(val value: T) : ResponseResult<T>()

    class Failed(val error: Exception) : ResponseResult<Nothing>()
}
