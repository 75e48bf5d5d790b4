/*
 * Gson model for a page of content cards, plus a flag saying whether more pages follow.
 */
package app.announcement

data class AnnouncementContent(
    @com.google.gson.annotations.SerializedName("content_cards")
    val contentCards: List<ContentCard> = listOf(),
    @com.google.gson.annotations.SerializedName("has_more")
    val hasMore: Boolean = false
)
