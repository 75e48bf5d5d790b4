/*
 * Forwards each invocation to UserManager.getUserProfileRsp and ignores any result it gives.
 */
package com.dalveren.foody.driver.user

class RegistrationFetcher(
) {
    val userManager = UserManager
    suspend operator fun invoke() {
        userManager.getUserProfileRsp()
    }
}
