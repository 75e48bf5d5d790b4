/*
 * Handles a tap on the floating chat-message banner. It opens the /driver/vnchat route and passes
 * the banner's order code and its service type as a string.
 */
package com.dalveren.foody.driver.vnchat.noti

import android.content.Intent
import app.floating.FloatingViewCallback
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.im.data.V5ChatMsgNotifyData

class V5ChatMsgNotifyClickListener(data: V5ChatMsgNotifyData) :
    FloatingViewCallback<V5ChatMsgNotifyData>(data) {

    override fun onClickAction() {
        LogManager.logDebug("V5ChatMsgNotifyClickListener") { "handleClickEvent:$data" }
        // When data is null the tap does nothing. Every router step is a safe call, so a missing
        // router service also skips navigation without an error.
        data?.let {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/vnchat")
                ?.putString("orderCode", it.orderCode)
                ?.putString("serviceType", it.serviceType.toString())
                ?.withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ?.getResult()
        }
    }
}
