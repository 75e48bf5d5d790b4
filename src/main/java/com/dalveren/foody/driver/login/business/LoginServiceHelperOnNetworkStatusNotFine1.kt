/*
 * Log message supplier noting that the network has become unavailable.
 */
package com.dalveren.foody.driver.login.business

internal val LoginServiceHelperOnNetworkStatusNotFine1 = {
    "onNetworkStatusNotFine() >>> network not available now"
}
