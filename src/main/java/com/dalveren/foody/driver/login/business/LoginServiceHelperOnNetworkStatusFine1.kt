/*
 * Log message supplier for when the network returns and a reconnect is tried.
 */
package com.dalveren.foody.driver.login.business

internal val LoginServiceHelperOnNetworkStatusFine1 = {
    "onNetworkStatusFine() >>> network available now, try re.connect core-server"
}
