/*
 * Serializable holder for five optional string fields, built from a JSON payload by the
 * companion's parse, which returns null for null or empty input.
 */
package com.renreren.sdk.v2.request

import java.io.Serializable
import org.json.JSONObject

data class ActionData(
    val termUrl: String?,
    val paReq: String?,
    val xid: String?,
    val acsUrl: String?,
    val landingUrl: String?
) : Serializable {

    companion object ActionDataParser {
        @JvmStatic
        fun parse(payload: String?): ActionData? {
            payload ?: return null
            if (payload.isEmpty()) {
                return null
            }
            // Non-empty text that is not valid JSON makes JSONObject throw a JSONException instead
            // of returning null.
            val json = JSONObject(payload)
            // Passing null as the fallback makes a missing key give null rather than an empty
            // string.
            val termUrl = json.optString("term_url", null)
            val paReq = json.optString("pa_req", null)
            val xid = json.optString("xid", null)
            val acsUrl = json.optString("acs_url", null)
            val landingUrl = json.optString("landing_url", null)
            return ActionData(termUrl, paReq, xid, acsUrl, landingUrl)
        }
    }
}
