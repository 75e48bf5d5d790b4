/*
 * Lazily supplies a fixed log line noting that broadcast login data was received on restore.
 */
package com.dalveren.foody.driver.login.viewmodule

object OnRestoreInstanceReceiveMessage : () -> String {
    override fun invoke(): String {
        return "onRestoreInstance() >>> receive ActionLogin Data from broadcast"
    }
}
