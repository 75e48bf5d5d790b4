/*
 * Sealed outcome holding success data or an exception. Error uses Nothing, so it fits any
 * Result2<T>.
 */
package app.prefs

sealed class Result2<out T> {
    data class Success<out T>(val data: T) : Result2<T>()
    data class Error(val exception: Exception) : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
