package com.dalveren.addon.progress.bridge.react

import android.content.Context
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressHelper
import com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressModule
import com.dalveren.react.sdk.bridge.protocol.progress.ProgressRequest
import com.facebook.react.bridge.ReactApplicationContext
import errors.ErrorData
import progress.DialogPresenter

/**
 * The progress bridge: each screen shows JS's loading text through a presenter the app builds
 * for the screen's activity.
 */
class RNProgressModule(
    reactContext: ReactApplicationContext,
    private val presenterFactory: (Context) -> DialogPresenter
) : ProgressModule(reactContext) {

    override fun initHelper(host: IReactHost?): ProgressHelper? {
        host ?: return null
        val presenter = presenterFactory(host.context)
        return object : ProgressHelper(host) {
            override fun showLoading(params: ProgressRequest?) {
                presenter.showError(ErrorData(params?.text))
            }

            override fun hideLoading() {
                presenter.hide()
            }
        }
    }
}
