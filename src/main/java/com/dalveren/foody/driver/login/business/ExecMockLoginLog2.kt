/*
 * Supplies a log line naming the driver id that the mock login uses.
 */
package com.dalveren.foody.driver.login.business

internal class ExecMockLoginLog2(val driverId: Long) : () -> String {
    override fun invoke(): String {
        return "execMockLogin() >>> mock with driver.id[$driverId]"
    }
}
