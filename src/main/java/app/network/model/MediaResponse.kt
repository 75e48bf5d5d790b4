package app.network.model

import camera.DialogInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Items are untyped; paging is nullable and typed as DialogInfo.
 */
data class MediaResponse(
    @c("data")
    var mediaList: List<Any>,
    var paging: DialogInfo?,
)
