package com.dalveren.foody.driver.login.business

import kotlin.jvm.functions.Function0

/**
 * Fixed text logged after execLogout returns.
 */
internal object LogoutCloseLoginScope: Function0<String> {
    override fun invoke(): String = "logout() >>> close LoginScope"
}
