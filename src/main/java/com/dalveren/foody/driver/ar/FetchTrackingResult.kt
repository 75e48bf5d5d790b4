package com.dalveren.foody.driver.ar

import app.action2.TrackingMessageResponse
import com.dalveren.foody.driver.ar.vnbusiness.data.TrackingMessageRepository

// Fetches the next 30 tracking messages after the last known id, wrapping any failure in the Result
private suspend fun fetchTrackingResult(model: NotificationViewModel): Result<TrackingMessageResponse> =
    runCatching {
        TrackingMessageRepository
            .fetchTrackingMessages(
                30,
                model.lastTrackingId
            )
    }
