/*
 * Holds either a successful value or a ParseException. Both cases have value-based equals,
 * hashCode and toString written by hand.
 */
package app.result2

import com.dalveren.foody.common.network.ParseException

sealed class Result2<T> {

    class Ok<T>(val data: T) : Result2<T>() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Any Ok matches regardless of type argument, because generics are erased; for
            // example, Ok<Int>(1) equals Ok<Any>(1).
            if (other !is Result2.Ok<*>) return false
            return data == other.data
        }

        override fun hashCode(): Int {
            // Null data hashes to 0, which agrees with two Ok(null) values being equal.
            return data?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Ok(data=$data)"
        }
    }

    class Failed<T>(val cause: ParseException) : Result2<T>() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result2.Failed<*>) return false
            return cause == other.cause
        }

        override fun hashCode(): Int {
            return cause.hashCode()
        }

        override fun toString(): String {
            return "Failed(cause=$cause)"
        }
    }
}
