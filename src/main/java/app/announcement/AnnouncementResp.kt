package app.announcement

/**
 * data defaults to null; check it before reading cards.
 */
data class AnnouncementResp(
    @o9.c("code")
    val code: Int = 0,
    @o9.c("msg")
    val msg: String = "",
    @o9.c("data")
    val data: AnnouncementContent? = null
)
