package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * One template text plus its English variant; either may be null.
 */
data class MsgTemplate(
    @c("content")
    val content: String? = null,
    @c("content_en")
    val contentEn: String? = null,
)
