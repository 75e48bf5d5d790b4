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
         * Fails with the generic code 1 and says the service is not ready yet, so callers can
         * tell it from error().
         */
        fun <T : JsonModel> notReady(): Result2<T> {
            return Result2.failWithMessage("not ready")
        }

        /**
         * Fails without a code or message.
         */
        fun <T : JsonModel> emptyError(): Result2<T> {
            return Result2.fail()
        }
    }
}
