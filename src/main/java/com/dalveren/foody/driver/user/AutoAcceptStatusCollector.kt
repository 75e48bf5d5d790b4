/*
 * Forwards each auto-accept status emission to UserManager's LiveData on the main dispatcher, and
 * replaces any error with a success that holds the cached status.
 */
package com.dalveren.foody.driver.user

import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.prefs.Result2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class AutoAcceptStatusCollector {
    val userManager = UserManager
    suspend fun collect() {
        // collectLatest cancels the handling of an earlier emission once a newer one arrives, so
        // an older value is not set after a newer one.
        userManager.userRepo.getAutoAcceptStatusFlow().collectLatest {
            if (it is Result2.Error) {
                val cacheSetting = userManager
                    .userRepo
                    .getCachedAutoAcceptStatus()

                LogManager.logInfo("UserManager") {
                    "getAutoAcceptStatus() >>> received Error, return a cached status: $cacheSetting"
                }
                // Only the setValue call is moved to the main dispatcher; the cache read and the
                // log line run on the collector's context.
                withContext(HandlerDispatchers.getMainDispatcher()) {
                    userManager
                        .autoAcceptStatusLiveData
                        .setValue(Result2.Success(cacheSetting))
                }
            } else {
                withContext(HandlerDispatchers.getMainDispatcher()) {
                    userManager
                        .autoAcceptStatusLiveData
                        .setValue(it)
                }
            }
        }
    }
}
