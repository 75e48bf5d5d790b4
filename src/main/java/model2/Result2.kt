/*
 * Two-state result: the singleton Idle, or Failed carrying a code and a message, compared by
 * value.
 */
package model2

/**
 * Result state: idle, or failed with an error code and message.
 * */
sealed class Result2 {
    object Idle : Result2()

    class Failed(val errorCode: Int, val errorMessage: String) : Result2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else if (other is Failed){
                // Two separate Failed instances are equal whenever both their codes and their
                // messages match.
                return errorCode == other.errorCode && errorMessage == other.errorMessage
            }
            return false
        }

        override fun hashCode(): Int {
            var result = errorCode
            // For example, code 2 with message hash h gives 62 + h, which keeps the hash
            // consistent with equals.
            result = 31 * result + errorMessage.hashCode()
            return result
        }

        override fun toString(): String {
            return "Failed(error=$errorCode, errorMessage=$errorMessage)"
        }
    }

}
