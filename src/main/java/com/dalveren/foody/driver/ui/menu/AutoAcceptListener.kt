/*
 * Handles a tap on the auto-accept switch. It changes the setting through the user view model only
 * when a status switch is allowed, then reports the click with the switch's state.
 */
package com.dalveren.foody.driver.ui.menu

import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addBoolean
import driver.menu.DrawerMenuPresenter

class AutoAcceptListener(
    private val fragment: DrawerMenuFragment,
    private val presenter: DrawerMenuPresenter
) {
    operator fun invoke() {
        if (fragment.userViewModel.canSwitchStatus()) {
            // A checked switch leads to disabling and an unchecked one to enabling, so the call
            // inverts what the switch shows.
            if (presenter.switchAutoAccept.isChecked) {
                fragment.userViewModel.disableAutoAccept()
            } else {
                fragment.userViewModel.enableAutoAccept()
            }
        }
        val extraInfo = JsonObject()
        extraInfo.addBoolean("is_active", presenter.switchAutoAccept.isChecked)
        fragment.report(
            targetType = "auto_accept_order_toggle",
            operation = "click",
            data = extraInfo
        )
    }
}
