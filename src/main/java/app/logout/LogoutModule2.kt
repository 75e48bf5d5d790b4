/*
 * Abstract bridge request tagged "logout" that parses input as a Gson JsonObject and output as
 * StatusResponse.
 */
package app.logout

import android.content.Context
import bridge.typed.WebRequest
import com.google.gson.JsonObject
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse

abstract class LogoutModule2(context: Context) : WebRequest<JsonObject, StatusResponse>(
    context, JsonObject::class.java, StatusResponse::class.java
) {
    override fun getTag() = "logout"
}
