/*
 * Outcome type where Success holds data and Failure holds an exception. Because R is covariant,
 * Failure fits any Result2<T>.
 */
package app.upload2

sealed class Result2<out R> {

  data class Success<T>(val data: T) : Result2<T>() {
    override fun toString(): String = "Success(data=$data)"
  }

  data class Failure(val exception: Exception) : Result2<Nothing>() {
    override fun toString(): String = "Error(exception=$exception)"
  }

  /**
   * Each nested class defines its own toString, and Failure's text starts with "Error".
   */
  override fun toString(): String = when (this) {
    is Success<*> -> "Success[data=$data]"
    is Failure -> "Error[exception=$exception]"
  }
}
