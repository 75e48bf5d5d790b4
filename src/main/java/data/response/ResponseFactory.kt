package data.response

import app.result.JsonModel
import app.result.Result2

class ResponseFactory {

    companion object {
        /**
         * Fails with code 2 and an empty message.
         */
        fun <T : JsonModel> error(): Result2<T> {
            return Result2.failWithCode(2, "")
        }

        /**
         * Fails without a code or message.
         */
        fun <T : JsonModel> emptyError(): Result2<T> {
            return Result2.fail()
        }
    }
}
