package com.dalveren.foody.driver.ar

import app.action2.TrackingMessage

private class OnTrackingItemClickRedirectLog(private val msg: TrackingMessage) : () -> String {
    override fun invoke(): String {
        return "onTrackingItemClick() >>> redirect url:${msg.action_url}"
    }
}
