/*
 * Holds an outcome as a Success carrying data or an Error carrying an exception.
 */
package app.grayscale

sealed class Result2<out R> {
    data class Success<out T>(val data: T) : Result2<T>()
    /**
     * Typed as Result2<Nothing>, so covariance lets one Error fit any Result2<R>.
     */
    data class Error(val exception: Exception) : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
