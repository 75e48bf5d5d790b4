/*
 * Hands out one UserDB per logged-in user, opened on first access and cached by user id.
 */
package com.dalveren.foody.driver.db

import com.dalveren.foody.driver.db.global.GlobalDB
import com.dalveren.foody.driver.db.user.UserDB
import com.dalveren.foody.driver.login.business.LoginRepository
import app.util.LazyFactory

object DB {

    init {
        LazyFactory.create { GlobalDB.build() }
    }

    private val lock = Any()
    private val userDbCache = HashMap<String, UserDB>()

    val currentUserDB: UserDB?
        get() {
            // A zero or negative userId becomes an empty string, so the getter returns null.
            var userId = LoginRepository.getLoginData().userId.takeIf { it > 0 }?.toString().orEmpty()
            // Locking keeps concurrent callers from opening one user's database twice.
            return synchronized(lock) {
                if (userId.isNotEmpty()) {
                    userDbCache.getOrPut(userId) {
                        UserDB.open(userId)
                    }
                } else null
            }
        }
}
