package app.announcement

/**
 * Constructor defaults give an empty card list and hasMore false.
 */
data class AnnouncementContent(
    @o9.c("content_cards")
    val contentCards: List<ContentCard> = listOf(),
    @o9.c("has_more")
    val hasMore: Boolean = false
)
