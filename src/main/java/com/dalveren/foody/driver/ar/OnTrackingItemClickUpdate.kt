package com.dalveren.foody.driver.ar

import app.action2.TrackingMessage
import com.dalveren.foody.driver.ar.vnbusiness.data.TrackingMessageRepository

private suspend fun onTrackingItemClickUpdate(msg: TrackingMessage, model: NotificationViewModel) {
    TrackingMessageRepository.markRead(msg.id)
    model.updatesTrackingUnReadStatus()
}
