/*
 * Parses a JSON string into a PaymentResponse holding a code, a nested Action and the "ap_ref"
 * value. Null or empty input yields null.
 */
package payment

import org.json.JSONObject

data class PaymentResponse(
    val code: Int,
    val action: Action?,
    val apRef: String?
) {
    companion object {
        @JvmStatic
        fun parse(string: String?): PaymentResponse? {
            if (string.isNullOrEmpty()) {
                return null
            }
            val json = JSONObject(string)
            // A missing code defaults to 5. The "action" string is re-parsed by Action.parse,
            // which, like the JSONObject constructor above, can throw JSONException.
            val code = json.optInt("code", 5)
            val actionJson = json.optString("action", null)
            val action = Action.parse(actionJson)
            val apRef = json.optString("ap_ref", null)
            return PaymentResponse(code, action, apRef)
        }
    }
}
