/*
 * Wraps the profile and optional area of the profile response; profile falls back to an empty
 * UserProfile when its key is absent.
 */
package com.dalveren.foody.driver.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserProfileResponse(
    @SerializedName("profile") var profile: UserProfile = UserProfile(),
    @SerializedName("area") val area: Area? = null
)
