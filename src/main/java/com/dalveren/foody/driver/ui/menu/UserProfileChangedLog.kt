/*
 * Builds a log line from the current drawer menu status, the new profile's name and the stored
 * login phone.
 */
package com.dalveren.foody.driver.ui.menu

import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.user.model.UserProfile

class UserProfileChangedLog(private val profile: UserProfile) {

    operator fun invoke(): String {
        return "invoke profile update, DrawerMenuStatus = ${DrawerMenuStatus.statusLiveData.value},name = ${profile.name},phone = ${LoginRepository.loginData.phone}"
    }
}
