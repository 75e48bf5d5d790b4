package app.announcement

/**
 * Text fields may be null; numeric fields default to zero.
 */
data class ContentCard(
    @o9.c("id")
    val id: Long = 0,
    @o9.c("title")
    val title: String? = null,
    @o9.c("description")
    val description: String? = null,
    @o9.c("priority")
    val priority: Int = 0,
    @o9.c("image")
    val image: String? = null,
    @o9.c("link")
    val link: String? = null,
    @o9.c("create_time")
    val createTime: Long = 0
)
