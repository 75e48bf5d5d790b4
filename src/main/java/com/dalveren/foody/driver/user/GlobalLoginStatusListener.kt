/*
 * Reacts to login and logout events from LoginRepository. After a fresh login it loads driver
 * metadata and the user profile, and on logout it clears cached user, wallet and drawer menu
 * state. The isLoggedIn flag starts from the repository's login state and gates onLogin, so
 * repeated login callbacks start at most one fetch until onLogout resets it.
 * registerLoginStatusListener adds this object as an observer of LoginRepository.
 */
package com.dalveren.foody.driver.user

import com.dalveren.foody.driver.drawer.checkIn.CheckInDiff
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.ui.menu.DrawerMenuStatus
import com.dalveren.foody.driver.ui.menu.EnumDrawerMenuStatus
import com.dalveren.foody.driver.wallet.WalletDiff
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.events2.LifecycleCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.net.NetworkUtils2

object GlobalLoginStatusListener : LifecycleCallback {

    private const val TAG = "GlobalLoginStatusListener"

    // login state at startup, cleared on logout
    private var isLoggedIn: Boolean = LoginRepository.isLoginActive()

    override fun onLogin() {
        LogManager.logDebug(TAG) { "onLogin()" }
        // only request the user status if the user was not logged in before
        if (!isLoggedIn) {
            LogManager.logDebug(TAG) { "Request user status" }
            // With no connection the flag stays false, so a later onLogin call tries the fetch
            // again.
            if (NetworkUtils2.isConnected(AppContextHolder.requireContext())) {
                isLoggedIn = true
                UserManager.fetchDriverMetaData()
                // The profile request waits in a background coroutine until
                // CheckInDiff.waitForCheckIn returns, while fetchDriverMetaData is called first on
                // the calling thread.
                GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {
                    CheckInDiff.waitForCheckIn()
                    UserManager.getUserProfileRsp()
                }
            }
        }
    }

    override fun onLogout() {
        LogManager.logDebug(TAG) { "onLogout()" }
        isLoggedIn = false
        // The flag is reset synchronously before this coroutine is launched, so a login that
        // arrives during cleanup is not skipped.
        GlobalScope.launch(HandlerDispatchers.getImmediateDispatcher()) {
            UserManager.clearCachedState()
            WalletDiff.clearWalletInfoCache()
            DrawerMenuStatus.setStatusValue(EnumDrawerMenuStatus.SHOW_PARTIAL)
        }
    }

    fun registerLoginStatusListener() {
        LogManager.logDebug(TAG) { "registerLoginStatusListener() called" }
        LoginRepository.addObserver(this, postToObserver = false)
    }
}
