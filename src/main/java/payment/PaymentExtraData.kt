/*
 * Serializes the three optional fields as a JSON string nested under "topup", writing only the
 * fields that are non-null. md is written under the key device_fingerprint_id.
 */
package payment

import org.json.JSONObject

data class PaymentExtraData(
    val paRes: String?,
    val md: String?,
    val otp: String?
) {
    fun toJsonString(): String {
        val topupData = JSONObject()
        if (paRes != null) {
            topupData.put("pa_res", paRes)
        }
        if (md != null) {
            topupData.put("device_fingerprint_id", md)
        }
        if (otp != null) {
            topupData.put("otp", otp)
        }
        // Example: with only otp "123" set, the result is {"topup":{"otp":"123"}}.
        val jsonObj = JSONObject()
        jsonObj.put("topup", topupData)
        return jsonObj.toString()
    }
}
