/*
 * Holds an outcome as either Success carrying data or Error carrying an exception; toString prints
 * a bracketed form for each.
 */
package result

sealed class Result2<out R> {

    data class Success<out T>(val data: T) : Result2<T>()

    data class Error(val exception: Exception) : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
