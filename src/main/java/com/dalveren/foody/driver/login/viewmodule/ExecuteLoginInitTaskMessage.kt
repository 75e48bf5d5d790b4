/*
 * Lazily builds a log line reporting whether HTTP header initialization succeeded during login
 * init.
 */
package com.dalveren.foody.driver.login.viewmodule

class ExecuteLoginInitTaskMessage(private val isInitHttpHeaderSucceed: Boolean) :
    () -> String {
    override fun invoke(): String {
        return "executeLoginInitTask() >>> isInitHttpHeaderSucceed[$isInitHttpHeaderSucceed]"
    }
}
