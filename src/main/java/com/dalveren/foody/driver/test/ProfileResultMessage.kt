/*
 * Builds, on demand, log text for a profile fetch result using Result2's string form.
 */
package com.dalveren.foody.driver.test

import com.dalveren.foody.driver.user.model.UserProfileResponse
import app.prefs.Result2

class ProfileResultMessage(private val profile: Result2<UserProfileResponse>) : () -> String {
    override fun invoke(): String = "get profile result. $profile"
}
