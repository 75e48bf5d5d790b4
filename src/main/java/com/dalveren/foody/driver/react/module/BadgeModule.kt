/*
 * Badge bridge for the React Native side. getBadgeInfo parses a JSON request and resolves the home
 * badge count as JSON. setAvatarBadgeInfo posts a new status to the drawer avatar badge. The
 * constants give the script the home badge name under KEY_HOME_BADGE, which it can put into
 * getBadgeInfo requests.
 */
package com.dalveren.foody.driver.react.module

import androidx.annotation.Keep
import com.dalveren.android.badge.BadgeStatus
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.badge.BadgeManager
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.data.BadgeInfo
import app.deeplink.toJson
import app.log3.LogManager

@XReactModule("Badge")
class BadgeModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object {
        const val TAG = "BadgeModule"
        const val KEY_HOME_BADGE = "HOME_BADGE"
        const val HOME_BADGE = "home_badge"
    }

    @Keep
    data class BadgeResult(val badgeName: String = "", val count: Int = 0)

    @ReactMethod
    fun getBadgeInfo(params: String, promise: Promise) {
        /**
         * A null parse result is treated as invalid params, and the promise is rejected.
         */
        val badgeInfo = Gsons.defaultGson().safelyFromJsonString(params, BadgeInfo::class.java)
        if (badgeInfo == null) {
            LogManager.logInfo(TAG) { "get badge info failed because params is invalid. params = $params." }
            promise.reject(java.lang.IllegalArgumentException("get badge info failed because params is invalid."))
            return
        }
        /**
         * Only the home badge is supported, and any other name resolves null. For example,
         * home_badge with a live count of 3 resolves the JSON of BadgeResult("home_badge", 3).
         */
        if (badgeInfo.badgeName == HOME_BADGE) {
            val count: Int =
                BadgeManager.homeBadge.liveData.value?.count ?: 0
            promise.resolve(BadgeResult(badgeInfo.badgeName, count).toJson())
        } else {
            promise.resolve(null)
        }
    }

    @ReactMethod
    fun setAvatarBadgeInfo(avatarBadgeStatus: Int) {
        // postValue lets this be called from a non-main thread. BadgeStatus.fromValue maps the raw
        // int to a status.
        BadgeManager.drawerAvatarBadge.liveData.postValue(
            ui.badge.BadgeInfo(status = BadgeStatus.fromValue(avatarBadgeStatus))
        )
    }

    override fun getConstants(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        map[KEY_HOME_BADGE] = HOME_BADGE
        return map
    }
}
