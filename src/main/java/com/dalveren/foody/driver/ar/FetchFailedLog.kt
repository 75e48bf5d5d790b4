package com.dalveren.foody.driver.ar

private class FetchFailedLog(private val model: NotificationViewModel) : () -> String {
    override fun invoke(): String {
        return "startLoadingForTacking() >>> fail to fetch messages" +
                "from msg.id[${model.lastTrackingId}]"
    }
}
