/*
 * Gson target for a success reply; eventId stays empty when event_id is absent.
 */
package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName

internal class SuccessResponse {
    @SerializedName("event_id")
    var eventId: String = ""
}
