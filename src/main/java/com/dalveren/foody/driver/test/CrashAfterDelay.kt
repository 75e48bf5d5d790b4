/*
 * Waits three seconds, then triggers a native crash from the test activity.
 */
package com.dalveren.foody.driver.test

import kotlinx.coroutines.delay

private suspend fun DriverTestActivity.crashAfterDelay() {
    delay(3000)
    triggerNativeCrash()
}
