package app.tracking.id

import java.util.UUID

/**
 * The view ids that tracking events carry: the current view id, renewed each time a view event
 * reports a page type other than the last one, and the view id before it.
 */
class TrackingIdProvider private constructor() {
    private var pageType: String? = null
    private var civId: String = UUID.randomUUID().toString()
    private var lastCivId: String? = null

    @Synchronized
    fun generateCivId(): String = civId

    @Synchronized
    fun generateLastCivId(): String? = lastCivId

    @Synchronized
    fun updatePageType(pageType: String) {
        if (pageType == this.pageType) return
        this.pageType = pageType
        lastCivId = civId
        civId = UUID.randomUUID().toString()
    }

    companion object {
        @JvmStatic
        val instance = TrackingIdProvider()
    }
}
