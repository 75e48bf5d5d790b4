/*
 * Base reply that carries an integer under the key status; the companion builds success replies
 * with 0 and failure replies with 1, and subclasses add fields of their own.
 */
package app.data

import com.google.gson.annotations.SerializedName

open class StatusResponse2(@field:SerializedName(FIELD_STATUS) val status: Int) {
    companion object {
        private const val FIELD_STATUS = "status"
        private const val STATUS_SUCCESS = 0
        private const val STATUS_FAILURE = 1

        fun success(): StatusResponse2 {
            return StatusResponse2(STATUS_SUCCESS)
        }

        fun failure(): StatusResponse2 {
            return StatusResponse2(STATUS_FAILURE)
        }
    }
}
