/*
 * Supplies a log line holding the token data's string form, built each time invoke is called.
 */
package com.dalveren.foody.driver.login.business

import com.dalveren.foody.driver.driverdebugonly.service.TokenData

internal class ExecMockLoginLog3(val data: TokenData) : () -> String {
    override fun invoke(): String {
        return "execMockLogin() >>> data:$data"
    }
}
