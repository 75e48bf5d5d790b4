/*
 * Supplies a text embedding the held HttpUrl's string form after a prefix.
 */
package com.dalveren.foody.driver.order.business.ongoing

import okhttp3.HttpUrl

class ProcessUrlMessage(private val url: HttpUrl) : () -> String {
    override fun invoke(): String {
        return "process url: $url"
    }
}
