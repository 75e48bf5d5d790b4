package com.dalveren.foody.driver.ar

import app.action2.TrackingMessage
import app.action2.TrackingMessageResponse

private fun handleFetchResult(
    model: NotificationViewModel, adapter: NotificationAdapter,
    msgList: List<TrackingMessage>, resp: TrackingMessageResponse?,
) {
    if (msgList.isEmpty()) {
        model.onFetchMsgListNoMoreAccess(adapter)
    } else {
        model.lastTrackingId = resp?.nextId
        model.onFetchMsgListSuccessAccess(adapter, msgList)
    }
}
