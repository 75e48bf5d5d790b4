/*
 * Log message supplier for a push token update, without the token value.
 */
package com.dalveren.foody.driver.login.business

internal val LoginServiceHelperOnPushTokenUpdate2 = {
    "onPushTokenUpdate() >>> push token updated"
}
