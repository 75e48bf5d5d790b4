/*
 * Holds one photo's Gson-mapped full and thumbnail URLs with their type codes, serializable so
 * lists travel inside PhotoViewData.
 */
package com.dalveren.android.widgets.photoviewer.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PhotoData(

        @SerializedName("url") val url: String = "",
        @SerializedName("photoType") val photoType: Int = 3,
        @SerializedName("thumbUrl") val thumbUrl: String = "",
        @SerializedName("thumbPhotoType") val thumbPhotoType: Int = 3

) : Serializable
