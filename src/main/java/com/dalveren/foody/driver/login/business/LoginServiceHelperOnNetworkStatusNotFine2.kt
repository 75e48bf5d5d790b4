/*
 * Log message supplier for network loss while not logged in.
 */
package com.dalveren.foody.driver.login.business

internal val LoginServiceHelperOnNetworkStatusNotFine2 = {
    "onNetworkStatusNotFine() >>> not in login state"
}
