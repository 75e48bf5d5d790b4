/*
 * Message template text in two nullable variants, content and content_en.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

data class MsgTemplate(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("content_en")
    val contentEn: String? = null,
)
