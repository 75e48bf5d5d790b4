package com.dalveren.apm.base.api.activity

/**
 * Page metadata whose defaults report no page id and a non-transparent page.
 */
interface IPageTracker {
    fun getPageId(): String? {
        return null
    }

    fun isTransparent(): Boolean {
        return false
    }
}
