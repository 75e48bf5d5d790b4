package driver.profile2

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so callers must handle photos without a url or size.
 */
data class ProfilePhoto(
    @c("url")
    val url: String? = null,

    @c("width")
    val width: Int? = null,

    @c("height")
    val height: Int? = null
)
