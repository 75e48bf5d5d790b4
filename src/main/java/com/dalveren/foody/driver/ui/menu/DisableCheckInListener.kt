/*
 * Forwards a touch on the disabled check-in control to the fragment.
 */
package com.dalveren.foody.driver.ui.menu

class DisableCheckInListener(private val fragment: DrawerMenuFragment) {
    operator fun invoke() {
        fragment.onDisableCheckInTouched()
    }
}
