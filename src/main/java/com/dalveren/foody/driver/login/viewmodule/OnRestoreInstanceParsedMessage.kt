/*
 * Lazily supplies a fixed log line saying the restored JSON parsed and nonce login begins.
 */
package com.dalveren.foody.driver.login.viewmodule

object OnRestoreInstanceParsedMessage : () -> String {
    override fun invoke(): String {
        return "onRestoreInstance() >>> parse jsonObject success, exec nonce login"
    }
}
