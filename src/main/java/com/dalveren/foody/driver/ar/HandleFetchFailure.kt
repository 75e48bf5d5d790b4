package com.dalveren.foody.driver.ar

import app.action2.TrackingMessageResponse

private fun handleFetchFailure(
    model: NotificationViewModel, adapter: NotificationAdapter,
    result: Result<TrackingMessageResponse>
) {
    model.onFetchMsgListFailureAccess(adapter, result.exceptionOrNull())
}
