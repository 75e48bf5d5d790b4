/*
 * Supplies the log message for a login action JSON object that parsed successfully.
 */
package com.dalveren.foody.driver.login.business


internal object OnActionLoginParseSuccess : Function0<String> {
    override fun invoke(): String {
        return "onActionLoginReceived() >>> parse JsonObject success"
    }
}
