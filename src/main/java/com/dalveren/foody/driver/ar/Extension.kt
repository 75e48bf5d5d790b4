/*
 * Turns notification, push and tracking payloads into URLs and log text. resolveUrl returns deep
 * links accepted by DeepLinkManager unchanged. It rewrites strings that AppRLParser parses with a
 * type through NotiUtils and AppRlLinkResolver, and passes any other string through. The remaining
 * helpers check categories and ids, restore a pipe-separated set, and format log lines.
 */
package com.dalveren.foody.driver.ar

import android.net.Uri
import app.action2.ActionContentEntity
import app.action2.TrackingMessage
import app.router4.AppRlLinkResolver
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.apprl.AppRLParser
import com.dalveren.foody.driver.push.util.NotiUtils
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.shop.ActionCategory
import java.util.concurrent.CopyOnWriteArraySet

object Extension{
    private fun getNotificationText(action: ActionContentEntity): String {
        // The redirect URL wins over apprl, and if both are null or blank the result is
        // "".
        return if (!action.actionRedirectUrl.isNullOrBlank()) action.actionRedirectUrl
        else if (!action.apprl.isNullOrBlank()) action.apprl
        else ""
    }

    private fun resolveAppLink(url: String, pushTitle: String): String {
        // If the string does not parse, or the resolver at the last step returns null, the caller
        // gets the input URL back.
        val appRlRouterInfo = AppRLParser.parse(url) ?: return url
        val appRl = NotiUtils.buildAppRlWithTitle(pushTitle, url, appRlRouterInfo)
        val realUrl = AppRlLinkResolver.resolveAppRl(appRl)
        return realUrl ?: url
    }

    private fun resolveUrl(url: String, pushTitle: String): String {
        return when {
            // Deep links are checked first, so a string that is both a deep link and an app
            // redirect is returned unchanged.
            url.isDeepLink() -> url
            url.isAppRedirect() -> resolveAppLink(url, pushTitle)
            else -> url
        }
    }

    fun ActionContentEntity.resolveNotificationUrl(): String {
        val actionIdUrl = getNotificationText(this)
        return resolveUrl(actionIdUrl, title)
    }

    private fun ActionContentEntity.isDriverUpdatesOrQms() =
        actionCate == ActionCategory.ACTION_SHOPEE_FOOD_DRIVER_UPDATES.value || actionCate == ActionCategory.ACTION_SHOPEE_FOOD_DRIVER_QMS.value

    fun ActionContentEntity.isNotDriverUpdatesOrQms() = !isDriverUpdatesOrQms()

    fun Notification.resolvePushUrl(): String {
        return resolveUrl(push_redirect, push_title)
    }

    /**
     * Null, zero and negative ids are invalid. For example, 5L gives true and 0L gives false.
     */
    fun Long?.isValidId() = this != null && this > 0

    private fun String.isAppRedirect(): Boolean {
        return AppRLParser.parse(this)?.hasType() == true
    }

    private fun String.isDeepLink(): Boolean {
        return DeepLinkManager.verify(Uri.parse(this))
    }

    fun TrackingMessage.hasLink(): Boolean {
        // A null or empty action_url gives false without calling either check.
        return action_url?.run {
            isNotEmpty() && run { isDeepLink() || isAppRedirect() }
        } ?: false
    }

    fun String.isLink(): Boolean {
        if (isEmpty()) {
            return false
        }
        return run {
            isDeepLink()
                    || isAppRedirect()
        }
    }

    fun String.restoreToSet(): CopyOnWriteArraySet<String> {
        val set = CopyOnWriteArraySet<String>()
        // For example, "a||b| a" gives {a, b}: blank segments are dropped and duplicates collapse.
        split("|").asSequence().filter { it.isNotBlank() }.forEach { set.add(it) }
        return set
    }

    fun ActionContentEntity.formatActionLog(): String {
        return "action_id:$actionId\ntitle:$title\n" + "content:$content\n"
    }

    fun Notification.formatNotificationLog(): String {
        return "action_id:${action_id.toLong()}\ncategory:${action_cate.toInt()}\npush.title:$push_title\npush.content:$push_content\n"
    }
}
