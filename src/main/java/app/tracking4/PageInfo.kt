/*
 * Mutable record of one page visit, linking its event and page type to the previous ones.
 */
package app.tracking4

data class PageInfo(
    val eventId: String,
    val lastEventId: String,
    var pageType: String,
    val lastPageType: String,
    var paramString: String? = null,
    var mappedPageType: String? = null,
    var startTime: Long = 0L,
    var stayTime: Long = 0L,
    var url: String? = null
)
