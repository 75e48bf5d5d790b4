/*
 * Gson response model keeping the events field as one string, publicly read-only.
 */
package app.events.model

import com.google.gson.annotations.SerializedName

class EventsResponse {
    @SerializedName("events")
    var events: String? = null
        private set
}
