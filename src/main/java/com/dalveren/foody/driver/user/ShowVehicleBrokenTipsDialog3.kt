/*
 * Suspends until UserManager's getUserStatus call, made with false, has returned.
 */
package com.dalveren.foody.driver.user

private suspend fun refreshUserStatus() {
    UserManager.getUserStatus(false)
}
