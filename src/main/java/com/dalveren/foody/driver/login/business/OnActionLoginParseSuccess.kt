package com.dalveren.foody.driver.login.business

import kotlin.jvm.functions.Function0

/**
 * Fixed text for a successful JSON parse.
 */
internal object OnActionLoginParseSuccess : Function0<String> {
    override fun invoke(): String {
        return "onActionLoginReceived() >>> parse JsonObject success"
    }
}
