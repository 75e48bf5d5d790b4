package com.dalveren.react.sdk.bridge.modules.ui.dialog

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule
import com.dalveren.react.sdk.bridge.protocol.PopupData
import com.dalveren.react.sdk.bridge.protocol.PopupResponse
import com.dalveren.react.sdk.util.GsonUtil
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonParseException

/**
 * The popup module JS calls as GADialog: showPopup hands the parsed popup to the current screen's
 * DialogHelper, which answers through the promise. A call for another screen's root is ignored.
 */
@ReactModule(name = DialogModule.NAME)
abstract class DialogModule(context: ReactApplicationContext) : ReactBaseModule<DialogHelper>(context) {

    companion object {
        const val NAME = "GADialog"
    }

    override fun getName(): String = NAME

    @ReactMethod
    open fun showPopup(reactTag: Int, popup: String?, promise: Promise?) {
        UiThreadUtil.runOnUiThread {
            val activity = currentActivity ?: return@runOnUiThread
            if (!isMatchingReactTag(reactTag)) {
                return@runOnUiThread
            }
            val data = try {
                GsonUtil.GSON.fromJson(popup, PopupData::class.java)
            } catch (e: JsonParseException) {
                promise?.reject(e)
                return@runOnUiThread
            }
            helper?.showDialog(activity, reactApplicationContext, reactTag, data, PromiseResolver<PopupResponse>(promise))
        }
    }
}
