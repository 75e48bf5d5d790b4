package com.dalveren.android.widgets.photoviewer.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor for this class.
 */
data class PhotoData(

        @c("url") val url: String = "",
        @c("photoType") val photoType: Int = 3,
        @c("thumbUrl") val thumbUrl: String = "",
        @c("thumbPhotoType") val thumbPhotoType: Int = 3

) : Serializable
