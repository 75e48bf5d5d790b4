package app.events.model

import com.google.gson.annotations.SerializedName as c

class EventsResponse {
    /**
     * The setter is private. The value stays null when nothing sets it.
     */
    @c("events")
    var events: String? = null
        private set
}
