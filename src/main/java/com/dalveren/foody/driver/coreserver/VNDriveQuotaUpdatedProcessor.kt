/*
 * Handles a push notification whose custom_data holds a DestinationQuota as JSON. The quota is
 * parsed with the shared default Gson and its consumed value is forwarded to the React Native
 * event emitter. Missing or unparseable data is logged and the notification is dropped without
 * emitting anything.
 */
package com.dalveren.foody.driver.coreserver

import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.dalveren.protocol.action.Notification
import app.log3.LogManager
import app.notification.push.NotificationPayload
import driver.profile.DestinationQuota

class VNDriveQuotaUpdatedProcessor : NotificationPayload {

    /**
     * The TypeToken subclass keeps the DestinationQuota type available at runtime for the parse
     * call.
     */
    class QuotaTypeToken : TypeToken<DestinationQuota>()

    override fun applyNotification(notification: Notification) {
        /**
         * A null custom_data skips parsing entirely and takes the same exit as a failed parse.
         */
        val quota = notification.custom_data?.let {
            Gsons.defaultGson.safelyFromJsonStringWithType<DestinationQuota>(it, QuotaTypeToken().type)
        }

        if (quota == null) {
            LogManager.logInfo(TAG) { "onProcess() >>> parse quota failed." }
            return
        }

        LogManager.logDebug(TAG) { "handleParsedPushMessage() >>> quota: ${quota.consumedQuota}" }
        RNEventEmitter.emitDestinationQuota(quota.consumedQuota)
    }

    override fun getContent(): String {
        // Returns a fixed label that does not depend on the notification's contents.
        return "VN Driver App Turn Off DN In App"
    }

    companion object {
        private const val TAG = "VNDriveQuotaUpdatedProcessor"
    }
}
