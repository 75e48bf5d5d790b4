/*
 * Hosts the side drawer menu and hands view creation, view setup and clicks to a DrawerMenuView
 * built by DrawerMenuFactory. initData loads the driver's profile and status when logged in, hooks
 * a drawer-open listener into MainActivity and registers the consent login listener. Driver status
 * is fetched again each time the drawer opens and each time the network reconnects. onResume
 * refreshes the wallet guide status, and report sends tracking events for the side bar.
 */
package com.dalveren.foody.driver.ui.menu

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.consent.viewmodel.ConsentPreFetchManager
import com.dalveren.foody.driver.drawer.DrawerGuideManager
import com.dalveren.foody.driver.im.business.OrderHistoryRedDotViewModel
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.user.CheckInViewModel
import com.dalveren.foody.driver.user.UserViewModel
import app.concurrent.HandlerDispatchers
import driver.menu.DrawerMenuView
import app.drawer.DrawerMenuFactory
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import app.log3.LogManager.logDebug
import network4.NetworkMonitor
import network4.NetworkStatusCallback

@Keep
class DrawerMenuFragment : Fragment(), View.OnClickListener {
    companion object {
        const val TAG = "DrawerMenuFragment"
    }

    /**
     * Built once, on first access, from this fragment. onCreateView is normally that first access.
     */
    private val helper: DrawerMenuView by lazy { DrawerMenuFactory.createMenuHelper(this) }

    internal val userViewModel by viewModels<UserViewModel>()

    internal val orderHistoryRedDotViewModel by activityViewModels<OrderHistoryRedDotViewModel>()

    internal val checkInViewModel by activityViewModels<CheckInViewModel>()

    @SuppressLint("LogNotTimber")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return helper.createView(this, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helper.onCreate()
    }

    /**
     * Recomputed from the current activity on every read. requireActivity throws if the fragment
     * is not attached.
     */
    internal val safeAreaTopInset: Int
        get() = StatusBarHelper.getStatusBarHeight(requireActivity())

    override fun onClick(v: View?) {
        helper.onClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the network listener so NetworkMonitor stops calling into this destroyed
        // fragment's view model.
        NetworkMonitor.removeCallback(mNetworkStatusListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on HandlerDispatchers.defaultDispatcher. Because it is launched in lifecycleScope,
        // the job is cancelled when the fragment is destroyed.
        lifecycleScope.launch(HandlerDispatchers.defaultDispatcher) {
            DrawerGuideManager.refreshWalletGuideStatus()
        }
    }

    /**
     * The activity-status check runs first. The suspended-account dialog is tried only when that
     * check returns false.
     */
    internal fun onDisableCheckInTouched() {
        if (userViewModel.handleActivityStatus(requireActivity())) {
            return
        }
        if (userViewModel.showAccountSuspendedDialog()) {
            return
        }
    }

    internal fun initData() {
        // Profile and status requests are made only for a logged-in driver. The drawer listener is
        // attached only when the host is a MainActivity.
        if (LoginServiceHelper.isLoggedIn()) {
            userViewModel.loadDriverProfile()
            userViewModel.getDriverStatus()
        }
        (activity as? MainActivity)?.addDrawerListener(drawerOpenListener)
        ConsentPreFetchManager.registLoginListener()
    }

    private val drawerOpenListener = object : DrawerLayout.SimpleDrawerListener() {
        // Refreshes status on every drawer open, but only while logged in.
        override fun onDrawerOpened(drawerView: View) {
            if (LoginServiceHelper.isLoggedIn()) {
                logDebug(TAG) { "onDrawerOpened()" }
                userViewModel.refreshDriverStatus()
            }
        }
    }

    /**
     * Destroys the menu helper when the driver logs in.
     */
    fun onDriverLogin() {
        helper.onDestroy()
    }

    // Refetches the driver status once the network comes back
    internal val mNetworkStatusListener = object : NetworkStatusCallback {
        override fun onNetworkStatusChanged(isConnected: Boolean) {
            // Disconnect events are ignored.
            if (isConnected) {
                userViewModel.getDriverStatus()
            }
        }
    }

    /**
     * The defaults tag events as the home page's side bar. The arguments reach TrackerUtils in the
     * same order.
     */
    fun report(
        pageType: String = "foody_driver_home",
        pageSection: String = "foody_driver_side_bar",
        extra1: String? = null,
        extra2: String? = null,
        extras: JsonObject? = null,
    ) {
        TrackerUtils.trackUserBehavior(
            pageType,
            pageSection,
            extra1,
            extra2,
            extras,
        )
    }
}
