/*
 * Lazily supplies a fixed log line marking the start of observing broadcast login data on restore.
 */
package com.dalveren.foody.driver.login.viewmodule

object OnRestoreInstanceObserveMessage : () -> String {
    override fun invoke(): String {
        return "onRestoreInstance() >>> start observe ActionLogin Data from broadcast"
    }
}
