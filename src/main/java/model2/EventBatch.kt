/*
 * Gson model that holds a batch of events as one nullable string.
 */
package model2

import com.google.gson.annotations.SerializedName

class EventBatch {
    @SerializedName("events")
    var events: String? = null
}
