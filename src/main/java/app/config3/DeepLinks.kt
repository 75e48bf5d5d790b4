/*
 * Builds deep link strings from a host read from string resources, under three path prefixes: /n
 * for native screens, /rn, and /h5 for web pages. Some links are returned by getters, and others
 * are exposed as properties that end in a query key, so the caller appends the value.
 */
package app.config3

import app.debug.AppContextHolder
import vn.foody.delivery.R

object DeepLinks {
    /**
     * Read when the object is first used, so the application context must already be available at
     * that point.
     */
    private val deeplinkHost: String = AppContextHolder.accessors.requireContext().resources.getString(R.string.deeplink_host)

    /**
     * DeepLink to open a native screen
     *
     * for example: foody://host/n/driver/home
     */
    private val nativeLink = "foody://$deeplinkHost/n"
    private val rnLink = "foody://$deeplinkHost/rn"
    /**
     * DeepLink to open h5 web
     *
     * for example: foody://host/h5/?url=yourH5Url
     */
    private val h5Link = "foody://$deeplinkHost/h5"

    private val driverHomeLink = "$nativeLink/driver/home"
    private val driverNotificationLink = "$nativeLink/driver/notification"

    fun getNativeLink(): String {
        return nativeLink
    }

    fun getRnLink(): String {
        return rnLink
    }

    val driverChatLink = "$nativeLink/driver/chat?chatData="

    fun getDriverHomeLink(): String {
        return driverHomeLink
    }

    val h5WebViewLink = "$h5Link/?url="
}
