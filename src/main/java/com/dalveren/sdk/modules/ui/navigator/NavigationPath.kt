package com.dalveren.sdk.modules.ui.navigator

/**
 * Where an SDK asks to go: one of the app's activities (a), a React Native page by name (b), or
 * the chat of a session (d), which the host opens as a url.
 */
class NavigationPath private constructor(
    private val kind: Int,
    private val activityClass: Class<*>?,
    private val target: String
) {
    companion object {
        private const val KIND_ACTIVITY = 1
        private const val KIND_RN_PAGE = 2
        private const val KIND_URL = 3

        @JvmStatic
        fun a(activityClass: Class<*>): NavigationPath = NavigationPath(KIND_ACTIVITY, activityClass, "")

        @JvmStatic
        fun b(pageName: String): NavigationPath = NavigationPath(KIND_RN_PAGE, null, pageName)

        @JvmStatic
        fun d(url: String?): NavigationPath = NavigationPath(KIND_URL, null, url.orEmpty())
    }

    /** True for an activity of the app. */
    fun j(): Boolean = kind == KIND_ACTIVITY

    /** The activity to open. */
    fun e(): Class<*>? = activityClass

    /** True for a url the host opens. */
    fun n(): Boolean = kind == KIND_URL

    /** The url (or the React Native page's name). */
    fun g(): String = target

    /** The React Native page's name, empty for the other kinds. */
    fun k(): String = if (kind == KIND_RN_PAGE) target else ""
}
