/*
 * One profile photo from JSON, where the URL and the pixel size may each be null.
 */
package driver.profile2

import com.google.gson.annotations.SerializedName

data class ProfilePhoto(
    @SerializedName("url")
    val url: String? = null,

    @SerializedName("width")
    val width: Int? = null,

    @SerializedName("height")
    val height: Int? = null
)
