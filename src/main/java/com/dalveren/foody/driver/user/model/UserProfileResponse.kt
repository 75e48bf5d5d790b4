package com.dalveren.foody.driver.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * profile is non-null and defaults to an empty UserProfile; area may be null.
 */
@Keep
data class UserProfileResponse(
    @c("profile") var profile: UserProfile = UserProfile(),
    @c("area") val area: Area? = null
)
