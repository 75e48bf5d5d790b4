package com.dalveren.foody.driver.user

import app.deeplink.toJson
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import app.util.LazyFactory
import com.dalveren.foody.driver.user.model.UserProfileResponse
import storage.pref.StringPrefDelegate

class UserProfileRspSpStore {

    /**
     * The default JSON is built once per process by the shared lazy, and only when the first store
     * is constructed.
     */
    private val prefs = StringPrefDelegate("UserProfileRspSpStore", "userProfileRawRsp", defaultLazy.value)

    var userProfileRawRsp: String by prefs

    /**
     * Keeps the raw profile response; the user id is read back from it.
     */
    fun saveUserId(profileJson: String) {
        userProfileRawRsp = profileJson
    }

    /**
     * The profile id of the stored response, or "" when none parses.
     */
    fun getUserId(): String {
        return Gsons.getDefaultGson()
            .safelyFromJsonString(userProfileRawRsp, UserProfileResponse::class.java)
            ?.profile?.id.orEmpty()
    }

    companion object {
        private val defaultLazy: Lazy<String> = LazyFactory.create {
            UserProfileResponse().toJson() ?: ""
        }
    }
}
