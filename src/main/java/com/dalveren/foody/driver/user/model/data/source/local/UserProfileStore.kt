/*
 * Reads and writes the user profile through the current user database's DAO. When no database is
 * open, reads return a default UserProfile and writes do nothing.
 */
package com.dalveren.foody.driver.user.model.data.source.local

import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.user.model.UserProfile
import app.userdb.UserProfileDao

class UserProfileStore {

    fun getUserDao(): UserProfileDao? {
        val currentUserDB = DB.currentUserDB ?: return null
        return currentUserDB.getProfileDao()
    }

    suspend fun getUserProfile(): UserProfile {
        // Only the first row returned is used.
        return getUserDao()?.getAllProfiles()?.firstOrNull() ?: UserProfile()
    }

    suspend fun saveUserProfile(profile: UserProfile) {
        getUserDao()?.apply {
            insertItems(profile)
        } ?: return
    }
}
