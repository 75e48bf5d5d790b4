package com.dalveren.foody.driver.ar

private class OnTrackingItemClickInvalidUrlLog(private val url: String) : () -> String {
    override fun invoke(): String {
        return "Invalid notification url: $url"
    }
}
