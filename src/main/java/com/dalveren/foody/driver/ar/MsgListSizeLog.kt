package com.dalveren.foody.driver.ar

import app.action2.TrackingMessage

private class MsgListSizeLog(private val msgList: List<TrackingMessage>) : () -> String {
    override fun invoke(): String {
        return "startLoadingForTacking() >>> valid msgList[${msgList.size}]"
    }
}
