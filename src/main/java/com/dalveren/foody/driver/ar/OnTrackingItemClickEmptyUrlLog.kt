package com.dalveren.foody.driver.ar

private object OnTrackingItemClickEmptyUrlLog : () -> String {
    override fun invoke(): String {
        return "onTrackingItemClick() >>> url is null or empty"
    }
}
