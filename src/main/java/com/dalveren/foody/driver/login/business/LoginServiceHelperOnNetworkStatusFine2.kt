/*
 * Log message supplier for network recovery while not logged in.
 */
package com.dalveren.foody.driver.login.business

internal val LoginServiceHelperOnNetworkStatusFine2 = {
    "onNetworkStatusFine() >>> not in login state"
}
