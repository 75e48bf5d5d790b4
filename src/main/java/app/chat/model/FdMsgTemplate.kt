package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * One template text plus its English variant; either may be null.
 */
data class FdMsgTemplate(
    @c("content")
    val content: String? = null,
    @c("content_en")
    val contentEnglish: String? = null,
)
