/*
 * Lets JS show and close dialogs that host a React view over the foreground activity, keyed by
 * popup name in one static map. show parses the JSON request and, on the main dispatcher, waits
 * for the top activity, builds and shows the dialog, then records it under its popupName. When
 * that dialog is dismissed, its listener calls the JS callback and drops its own entry. dismiss
 * and dismissAll close any showing dialogs and remove their entries, so later calls by the same
 * name find nothing.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.widgets.ReactViewDialog
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.concurrent.HandlerDispatchers
import app.data.GAGlobalPopupViewRequest
import app.debug.ForegroundMonitor
import app.log3.LogManager
import app.util.isActivityGone
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

@XReactModule("GAGlobalPopupView")
class GAGlobalPopupView(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {
    companion object {
        const val TAG = "GAGlobalPopupView"

        // key -> dialog
        val dialogMap: ConcurrentHashMap<String, ReactViewDialog> = ConcurrentHashMap()
    }

    @ReactMethod
    fun dismiss(popupName: String) {
        LogManager.logWarning(TAG) { "hide : $popupName" }

        val dialog = dialogMap[popupName]
        dialog?.let {
            LogManager.logWarning(TAG) { "is $popupName showing: ${it.isShowing}" }
            if (it.isShowing) {
                it.dismiss()
            }
            // The entry is removed even when the dialog is no longer showing, so a stale entry
            // does not linger.
            dialogMap.remove(popupName)
        }

        if (dialog == null) {
            LogManager.logWarning(TAG) { "hide failed, map list not contains : $popupName" }
        }
    }

    @ReactMethod
    fun dismissAll() {
        dialogMap.forEach { (_, dialog) ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialogMap.clear()
    }

    @ReactMethod
    fun show(
        params: String,
        callback: Callback?
    ) {
        LogManager.logWarning(TAG) { "show() >>>> params: $params" }
        // Params that fail to parse give null and fall through to the branch below, which only
        // logs; the callback is not invoked.
        Gsons.defaultGson().safelyFromJsonString(params, GAGlobalPopupViewRequest::class.java)?.run {
            LoginScope.launch(context = HandlerDispatchers.mainDispatcher) {
                LogManager.logWarning(TAG) { "begin to check current activity" }
                val activity = ForegroundMonitor.awaitTopActivity()
                // If the activity is gone, the popup is dropped without calling the callback.
                if (isActivityGone(activity)) {
                    return@launch
                }
                LogManager.logWarning(TAG) { "begin to create react view dialog" }
                // lateinit lets the listener created inside the constructor call refer to this
                // same dialog.
                lateinit var dialog: ReactViewDialog
                dialog = ReactViewDialog(
                    context = ForegroundMonitor.awaitTopActivity(),
                    moduleName = moduleName,
                    props = props,
                    cancelable = closable,
                    listener = object : ReactViewDialog.DismissListener {
                        override fun onDismiss() {
                            // JS receives -1 and the original params string.
                            callback?.invoke(-1, params)
                            // The two-argument remove deletes the entry only if it still maps to
                            // this dialog. A newer popup stored under the same name therefore
                            // survives when an older one closes.
                            dialogMap.remove(popupName, dialog)
                        }
                    }
                )
                dialog.show()
                LogManager.logWarning(TAG) { "add dialog to map: $popupName" }
                // A second show with the same name replaces the entry, and dismiss(name) then
                // reaches only the newer dialog.
                dialogMap[popupName] = dialog
            }
        } ?: run {
            LogManager.logWarning(TAG) { "convert params failed >>>> params: $params" }
        }
    }
}
