/*
 * Exposes sharing to React Native JavaScript under the name GAShare. Both methods switch to the UI
 * thread, parse the JSON params, and pass the content to the ShareHelper along with a
 * PromiseResolver. If the activity, reactTag or parsing check fails, the promise is resolved, not
 * rejected, with a status-0 JSON string.
 */
package com.dalveren.addon.share.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule
import com.google.gson.JsonObject
import app.result.JsonModel
import sharehelper.ShareHelper
import app.share.ShareContent
import app.share.SharingPanelContent
import app.media.picker2.PickerBridge

@ReactModule(name = RNShareModule.MODULE_NAME)
internal class RNShareModule(val reactContext: ReactApplicationContext, val provider: PickerBridge) :
    ReactBaseLifecycleModule<ShareHelper>(reactContext) {

    /**
     * Resolves with the string {"status":0}, so JavaScript receives a value instead of a
     * rejection.
     */
    private fun rejectPromise(promise: Promise) {
        val json = JsonObject().apply { addProperty("status", 0) }
        promise.resolve(json.toString())
    }

    @ReactMethod
    fun shareData(reactTag: Int, params: String?, promise: Promise) {

        // Parsing and the activity check both run inside this UI-thread block, after the bridge
        // call has returned.
        UiThreadUtil.runOnUiThread {
            val content = try {
                JsonModel.fromJson(params, ShareContent::class.java)
            } catch (e: Exception) {
                null
            }
            // All three must hold: a valid payload from a screen whose tag does not match still
            // resolves status 0.
            if (currentActivity != null && isMatchingReactTag(reactTag) && content != null) {
                helper?.share(currentActivity!!, content, PromiseResolver(promise))
            } else {
                rejectPromise(promise)
            }
        }
    }

    @ReactMethod
    fun showSharingPanel(reactTag: Int, params: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            val content = try {
                JsonModel.fromJson(params, SharingPanelContent::class.java)
            } catch (e: Exception) {
                null
            }
            if (currentActivity != null && isMatchingReactTag(reactTag) && content != null) {
                // This method follows the same checks as shareData, but parses SharingPanelContent
                // and opens the helper's sharing panel.
                helper?.showSharingPanel(currentActivity!!, content, PromiseResolver(promise))
            } else {
                rejectPromise(promise)
            }
        }
    }

    /**
     * The helper receives the PickerBridge given to this module's constructor.
     */
    override fun initHelper(host: IReactHost?) = ShareHelper(provider)

    override fun getName() = MODULE_NAME

    companion object {
        const val MODULE_NAME = "GAShare"
    }
}
