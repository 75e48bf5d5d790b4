/*
 * Bridges a confirm-dialog request from React Native to the native popup system. showPopup parses
 * the JSON into PopupData and, on success, launches a main-thread coroutine. The coroutine waits
 * for the foreground activity, copies the fields into a ConfirmDialogInfo, adjusts its type, and
 * shows it through DialogPopWrapper. The listeners resolve the promise with a PopupResponse JSON
 * carrying ACTION_OK, ACTION_CANCEL or ACTION_DISMISS. If parsing yields null, the promise is
 * rejected and nothing is shown.
 */
package com.dalveren.foody.driver.react.module

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import com.dalveren.react.sdk.bridge.protocol.PopupResponse
import dialog.ConfirmDialogInfo
import app.concurrent.HandlerDispatchers
import app.debug.ForegroundMonitor
import app.deeplink.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import app.popup.PopupController
import app.popup3.PopRequest
import com.google.gson.reflect.TypeToken
import zr.DialogPopWrapper

@XReactModule(GADialog.NAME)
class GADialog(reactContext: ReactApplicationContext): BaseReactModule(reactContext) {
    /**
     * The action codes are the values JavaScript receives in the action field of the
     * PopupResponse.
     */
    companion object {
        const val NAME = "GADialog"

        // 用户点击确定按钮
        const val ACTION_OK = 1
        // 用户点击取消按钮
        const val ACTION_CANCEL = 0
        // 弹窗关闭
        const val ACTION_DISMISS = 2

    }

    /**
     * Returns the same name as the XReactModule annotation, so both registrations agree.
     */
    override fun getName(): String {
        return NAME
    }

    // With both title and content set, any type other than 1, 2 or 5 becomes type 1
    private fun tryCorrectDialogType(confirmDialogInfo: ConfirmDialogInfo): ConfirmDialogInfo {
        // Despite its name, this is true only when both title and content are non-blank. For
        // example, dialogType 0 with title "A" and content "B" becomes 1, but with a blank content
        // it stays 0.
        val hasTitle = confirmDialogInfo.title.isNotBlank() && confirmDialogInfo.content.isNotBlank()
        if(!listOf(1, 2, 5).contains(confirmDialogInfo.dialogType) && hasTitle) {
            confirmDialogInfo.dialogType = 1
        }
        return confirmDialogInfo
    }

    @ReactMethod
    fun showPopup(
            reactTag: Int,
            popupData: String,
            promise: Promise
    ) {

        LogManager.logDebug(NAME) { "showPopup, popUpData: $popupData" }
        // job is the launched Job, or null when parsing yields null; the null check after this
        // block relies on that to reject the promise.
        val job = Gsons.instance.defaultGson.safelyFromJsonStringWithType<PopupData>(
                popupData,
                PopupDataTypeToken().type
        )?.let {
            // Runs in GlobalScope, so it is not tied to the module's lifetime, and on the main
            // dispatcher because showing a dialog needs the UI thread.
            GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                val activity = ForegroundMonitor.awaitTopActivity()
                val infoTmp = ConfirmDialogInfo().apply {
                    // Null texts become empty strings, which tryCorrectDialogType then treats as
                    // blank.
                    title = it.title ?: ""
                    content = it.content ?: ""
                    iconType = it.iconType
                    negativeTxt = it.cancelText ?: ""
                    positiveTxt = it.okText ?: ""
                    // contentViewType is copied as the dialog type, and contentView is not passed
                    // on.
                    dialogType = it.contentViewType
                    highLightContent = it.highLightContent
                }
                val info = tryCorrectDialogType(infoTmp)
                // cancelable comes from isAutoDismiss, which defaults to true in PopupData.
                DialogPopWrapper().showPop(PopRequest(
                        popName = "ConfirmDialog",
                        data = info,
                        cancelable = it.isAutoDismiss,
                        firstHandler = object : PopupController.OnResultListener {
                            override fun onResult(controller: PopupController?, action: Int, data: JsonObject?) {
                                // Any result other than RESULT_OK, RESULT_CANCELED included, is
                                // reported as ACTION_CANCEL; in both branches the listener's
                                // JsonObject is sent as the value string.
                                val resp = if (action == Activity.RESULT_OK) {  // click ok
                                    PopupResponse.Builder()
                                            .action(ACTION_OK)
                                            .value(data?.toString())
                                            .build()
                                                .toJson().also {
                                                    LogManager.logDebug(NAME) { "click ok, resp: $it" }
                                                }
                                } else { // click cancel
                                    PopupResponse.Builder()
                                            .action(ACTION_CANCEL)
                                            .value(data?.toString())
                                            .build()
                                                .toJson().also {
                                                    LogManager.logDebug(NAME) { "click cancel, resp: $it" }
                                                }
                                }

                                promise.resolve(resp)
                            }
                        }, thirdHandler = object : PopupController.OnOpenListener {
                    // This OnOpenListener, passed as thirdHandler, answers with ACTION_DISMISS and
                    // no value.
                    override fun onOpen(controller: PopupController?) {
                        // 收到明确 dismiss 消息
                        val resp = PopupResponse.Builder()
                                .action(ACTION_DISMISS)
                                .toJson().also {
                                    LogManager.logDebug(NAME) { "dismiss, resp: $it" }
                                }
                        promise.resolve(resp)
                    }

                }, activity = activity
                ))
            }
        }

        // A parse failure is logged and rejects the promise, and no popup is shown.
        if (job == null) {
            LogManager.logInfo(NAME) { "popupData parse failed. origin: $popupData" }
            promise.reject(NAME, "popupData parse failed")
        }

    }

    /**
     * Lets this module replace an already registered module with the same name.
     */
    override fun canOverrideExistingModule(): Boolean = true

    /**
     * A TypeToken subclass, so Gson receives PopupData's type for deserialization.
     */
    class PopupDataTypeToken : TypeToken<PopupData>()

    /**
     * The SerializedName keys are the JSON field names the JavaScript side must send.
     */
    data class PopupData(
            @SerializedName("title") val title: String? = null,
            @SerializedName("content") val content: String? = null,
            @SerializedName("okText") val okText: String? = null,
            @SerializedName("cancelText") val cancelText: String? = null,
            @SerializedName("isAutoDismiss") val isAutoDismiss: Boolean = true,
            @SerializedName("contentViewType") val contentViewType: Int = 0,
            @SerializedName("contentView") val contentView: JsonElement? = null,
            @SerializedName("iconType") val iconType: Int = 0,
            @SerializedName("highLightContent") val highLightContent: String? = null
    )

}
