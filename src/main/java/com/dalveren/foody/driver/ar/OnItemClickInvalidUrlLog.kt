package com.dalveren.foody.driver.ar

internal class OnItemClickInvalidUrlLog(private val url: String) : () -> String {
    override fun invoke(): String {
        return "Invalid notification url: $url"
    }
}
