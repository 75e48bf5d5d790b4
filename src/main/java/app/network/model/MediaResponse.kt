/*
 * Gson model of a page of items read from the JSON key data, with optional paging.
 */
package app.network.model

import camera.DialogInfo
import com.google.gson.annotations.SerializedName

data class MediaResponse(
    @SerializedName("data")
    var mediaList: List<Any>,
    var paging: DialogInfo?,
)
