package com.dalveren.apm.dem.reporter.data.response

import com.google.gson.annotations.SerializedName as c

internal class SuccessResponse {
    /**
     * Empty string until an event_id is read from the response.
     */
    @c("event_id")
    var eventId: String = ""
}
