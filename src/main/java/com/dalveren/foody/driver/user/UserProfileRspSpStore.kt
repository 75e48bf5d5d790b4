/*
 * Holds one raw profile response string through a delegated property: saveUserId writes the given
 * JSON and getUserId returns the stored text unchanged.
 */
package com.dalveren.foody.driver.user

import app.deeplink.toJson
import app.util.LazyFactory
import com.dalveren.foody.driver.user.model.UserProfileResponse
import storage.pref.StringPrefDelegate

class UserProfileRspSpStore {

    private val prefs = StringPrefDelegate("UserProfileRspSpStore", "userProfileRawRsp", defaultLazy.value)

    var userProfileRawRsp: String by prefs

    /**
     * Keeps the raw profile response.
     */
    fun saveUserId(profileJson: String) {
        userProfileRawRsp = profileJson
    }

    /**
     * The stored raw profile response.
     */
    fun getUserId(): String {
        return userProfileRawRsp
    }

    companion object {
        private val defaultLazy: Lazy<String> = LazyFactory.create {
            // The default is an empty UserProfileResponse serialized to JSON; if toJson yields
            // null, the default becomes an empty string.
            UserProfileResponse().toJson() ?: ""
        }
    }
}
