/*
 * Suspends to fetch the user profile, then shows its name in the drawer's first value field.
 */
package com.dalveren.foody.driver.ui.menu

import app.concurrent.HandlerDispatchers
import driver.menu.DrawerMenuPresenter
import com.dalveren.foody.driver.user.UserManager
import kotlinx.coroutines.withContext

class FetchUserName(private val presenter: DrawerMenuPresenter) {

    suspend operator fun invoke() {
        val profile = UserManager.fetchUserProfileResponse()
        val name = profile.profile.name
        // Text views must be set on the main thread, whatever dispatcher the fetch ran on.
        withContext(HandlerDispatchers.getMainDispatcher()) {
            presenter.binding.firstValueText.text = name
        }
    }

}
