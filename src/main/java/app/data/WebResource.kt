/*
 * Pairs an optional page url with an optional script string, both nullable.
 */
package app.data

import com.google.gson.annotations.SerializedName

class WebResource(
    @field:SerializedName("url")
    val url: String? = null,

    @field:SerializedName("js")
    val js: String? = null
)
