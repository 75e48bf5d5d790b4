/*
 * Lets the React side ask the user to restart the app. On the main dispatcher it shows a confirm
 * dialog over the current activity. The dialog's result goes to ReLaunchDialogCallback, which
 * restarts the app only when the user confirms. If no activity is attached, nothing is shown and
 * the request is dropped.
 */
package com.dalveren.foody.driver.react.module

import app.popup3.PopRequest
import zr.DialogPopWrapper
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.foody.driver.login.ui.Utils.getResString
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.concurrent.HandlerDispatchers
import dialog.ConfirmDialogInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import vn.foody.delivery.R

@XReactModule("GrayscaleModule")
internal class GrayscaleModule(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {
    @ReactMethod
    fun reLaunchApp() {
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            if (this@GrayscaleModule.currentActivity != null) {
                // The dialog is not cancelable, so the user can leave it only through its button.
                DialogPopWrapper().showPop(
                    PopRequest(
                        "ConfirmDialog",
                        ConfirmDialogInfo(
                            content = getResString(R.string.restart_app_tip),
                            positiveTxt = getResString(R.string.dialog_confirm),
                        ),
                        cancelable = false,
                        firstHandler = ReLaunchDialogCallback(),
                        activity = this@GrayscaleModule.currentActivity,
                    )
                )
            }

        }
    }
}
