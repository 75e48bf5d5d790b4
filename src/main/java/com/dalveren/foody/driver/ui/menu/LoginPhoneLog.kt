/*
 * Builds a log line with the phone from the stored login data, read at call time.
 */
package com.dalveren.foody.driver.ui.menu

import com.dalveren.foody.driver.login.business.LoginRepository

object LoginPhoneLog {

    operator fun invoke(): String {
        return "invoke drawerMenuStatus.observe show not all, phone = ${LoginRepository.loginData.phone}"
    }
}
