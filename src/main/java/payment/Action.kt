/*
 * Parses a JSON string into an Action made of a type code, an optional message and ActionData
 * decoded from the nested "data" value.
 */
package payment

import com.renreren.sdk.v2.request.ActionData
import org.json.JSONException
import org.json.JSONObject

data class Action(
    val actionType: Int,
    val message: String?,
    val data: ActionData?
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parse(string: String?): Action? {
            if (string.isNullOrEmpty()) {
                return null
            }
            val json = JSONObject(string)
            // A missing key gives -1 for the type and null for message and data. Null or empty
            // input returns null, and malformed JSON throws JSONException.
            val actionType = json.optInt("action_type", -1)
            val message = json.optString("message", null)
            val actionDataJson = json.optString("data", null)
            val actionData = ActionData.parse(actionDataJson)
            return Action(actionType, message, actionData)
        }
    }
}
