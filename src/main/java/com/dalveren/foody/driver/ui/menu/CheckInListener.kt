/*
 * Handles a tap on the check-in switch. When the view model allows a status change, a checked
 * switch checks out and an unchecked one starts check-in through the fragment's activity. A click
 * report with the switch state follows.
 */
package com.dalveren.foody.driver.ui.menu

import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addBoolean
import app.util.isActivityGone
import com.dalveren.foody.driver.MainActivity
import driver.menu.DrawerMenuPresenter
import com.dalveren.foody.driver.tracker.actionlog.checkin.CheckInActionLogReporter

class CheckInListener(
    private val fragment: DrawerMenuFragment,
    private val presenter: DrawerMenuPresenter
) {
    operator fun invoke() {
        if (fragment.userViewModel.canSwitchStatus()) {
            if (presenter.switchCheckIn.isChecked) {
                fragment.userViewModel.checkOut()
            } else {
                val activity = fragment.activity
                // Check-in needs a live MainActivity. Otherwise the method returns early, so
                // neither the check-in nor the click report below runs.
                if (activity !is MainActivity || isActivityGone(activity)) {
                    return
                }
                presenter.drawerMenuFragment.checkInViewModel.checkIn(activity, null)
                CheckInActionLogReporter.onCheckInClicked("1", "processing")
            }
        }

        val extraInfo = JsonObject()
        extraInfo.addBoolean("is_active", presenter.switchCheckIn.isChecked)
        fragment.report(
            targetType = "working_status",
            operation = "click",
            data = extraInfo
        )
    }
}
