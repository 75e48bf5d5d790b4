/*
 * Gson model for one media folder: its name, path, first image path and LocalMedia items, each
 * defaulting to an empty value.
 */
package app.media.picker

import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import com.google.gson.annotations.SerializedName

data class LocalMediaFolder(
    @SerializedName("name")
    var name: String = "",

    @SerializedName("path")
    var path: String = "",

    @SerializedName("firstImagePath")
    var firstImagePath: String = "",

    @SerializedName("images")
    var images: MutableList<LocalMedia> = ArrayList<LocalMedia>()
)
