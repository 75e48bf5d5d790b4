package app.media.picker

import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import com.google.gson.annotations.SerializedName as c

data class LocalMediaFolder(
    @c("name")
    var name: String = "",

    @c("path")
    var path: String = "",

    @c("firstImagePath")
    var firstImagePath: String = "",

    @c("images")
    var images: MutableList<LocalMedia> = ArrayList<LocalMedia>()
)
