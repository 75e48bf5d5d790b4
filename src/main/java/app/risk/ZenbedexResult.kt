/*
 * Result carrying an error code, data and a message. The failure factory sets error 1 with empty
 * data. The success factory sets error 0 with an empty message.
 */
package app.risk

import app.result.JsonModel

data class ZenbedexResult(
    @JvmField val error: Int,
    @JvmField val data: String?,
    @JvmField val errorMessage: String?
) : JsonModel() {
    companion object {
        fun failure(message: String): ZenbedexResult = ZenbedexResult(1, "", message)
        fun success(data: String): ZenbedexResult = ZenbedexResult(0, data, "")
    }
}
