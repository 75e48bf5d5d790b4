/*
 * Supplies a log line reporting a configured expiry of fewer than one day.
 */
package com.dalveren.foody.driver.login.business

internal class IsCacheToBTokenValidLog3(val expireDays: Long) : () -> String {
    override fun invoke(): String {
        return "isCacheToBTokenValid() >>> expireDays[$expireDays] in config less than 1"
    }
}
