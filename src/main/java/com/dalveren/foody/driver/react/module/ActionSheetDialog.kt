/*
 * Exposes a React method that parses an action sheet description from JSON, waits on the main
 * dispatcher for the top activity, and shows the sheet through DialogPopWrapper. The JS promise is
 * resolved with a PopupResponse serialized to JSON. Its action code is 1 with the popup's data on
 * the positive result, 0 on any other result, and 2 when the popup opens. A data string that does
 * not parse rejects the promise instead.
 */
package com.dalveren.foody.driver.react.module

import app.concurrent.HandlerDispatchers
import app.debug.ForegroundMonitor
import app.deeplink.toJson
import zr.DialogPopWrapper
import app.log3.LogManager
import app.popup.PopupController
import app.popup3.PopRequest
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetDialogInfo
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.gson.JsonObject

@XReactModule("ActionSheetDialog")
class ActionSheetDialog(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    data class PopConfig(@SerializedName("cancelable") val cancelable: Boolean = true)

    /**
     * Action codes used below are 1 for positive, 0 for any other result and 2 for opened, and
     * value is filled only on the positive path.
     */
    data class PopupResponse(@SerializedName("action") var action: Int = 1,
                             @SerializedName("value") var value: JsonObject? = null)

    /**
     * The subclass fixes the generic argument so Gson receives a concrete Type for
     * ActionSheetDialogInfo.
     */
    class InfoTypeToken : TypeToken<ActionSheetDialogInfo>()

    @ReactMethod
    fun show(reactTag: Int, data: String, config: String?, promise: Promise) {

        val infoType = InfoTypeToken().type

        val dialogInfo = Gsons.instance.defaultGson.safelyFromJsonStringWithType<ActionSheetDialogInfo>(
                data,
                infoType
        )


        /**
         * If the data string does not parse, no popup is shown and the promise is rejected.
         */
        if (dialogInfo != null) {
            GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                // Suspends until a foreground activity is available, and the popup is bound to
                // that activity.
                val topActivity = ForegroundMonitor.awaitTopActivity()
                val popConfig = Gsons.instance.defaultGson.safelyFromJsonString<PopConfig>(
                        config,
                        PopConfig::class.java
                )

                val resultListener = object : PopupController.OnResultListener {
                    override fun onResult(controller: PopupController?, which: Int, data: JsonObject?) {
                    // -1 is the positive action
                    if (which == -1) {
                        // For example, which = -1 with data {"k":1} resolves action 1 carrying
                        // that object, while which = 0 or any other value resolves action 0 with a
                        // null value.
                        val resp = PopupResponse(1, data)
                        val json = resp.toJson()
                        LogManager.logDebug(TAG) { "on positive:, resp: $json" }
                        promise.resolve(json)
                    } else {
                        val resp = PopupResponse(0, null)
                        val json = resp.toJson()
                        LogManager.logDebug(TAG) { "on cancel:, resp: $json" }
                        promise.resolve(json)
                    }
                    }
                }


                val openListener = object : PopupController.OnOpenListener {
                    override fun onOpen(controller: PopupController?) {
                    // Resolves with action 2 as soon as the popup opens, independently of the
                    // result listener above.
                    val resp = PopupResponse(2, null)
                    val json = resp.toJson()
                    LogManager.logDebug("GADialog") { "on dismiss, resp: $json" }
                    promise.resolve(json)
                    }
                }

                // Only an explicit false in the parsed config makes the popup non-cancelable. When
                // config yields no PopConfig, the popup stays cancelable.
                var cancelable = true
                if (popConfig != null) {
                    if (!popConfig.cancelable) {
                        cancelable = false
                    }
                }
                // The result listener is passed as firstHandler and the open listener as
                // thirdHandler.
                val popRequest = PopRequest(
                        popName = "ActionSheetDialog",
                        data = dialogInfo, cancelable = cancelable,
                        firstHandler = resultListener, thirdHandler = openListener,
                        activity = topActivity
                )
                DialogPopWrapper().showPop(popRequest)
            }
        } else {
            // TAG is used as the rejection code, and no coroutine or popup is started on this
            // path.
            promise.reject(TAG, "Invalid dialog data")
        }
    }

    companion object {
        const val TAG = "ActionSheetDialog"
    }
}
