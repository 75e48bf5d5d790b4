/*
 * Provides a callback that does nothing when invoked and simply returns Unit.
 */
package com.dalveren.foody.driver.login.viewmodule

object StartMockLoginBlockedCallback : () -> Unit {
    override fun invoke() {
    }
}
