/*
 * Hosts the driver home screen: a React-rendered main bundle inside a native drawer layout whose
 * side menu is a native fragment. onCreate sets up the drawer and subscribes to a broadcast
 * channel that opens or closes the drawer on boolean "K_DRAWER_EVENT" events. It then routes the
 * launching intent through URI dispatch, debug handling and notification handling, and onNewIntent
 * repeats that routing for later intents. Permission requests from the React side are kept in
 * mPermissionListener, shown through EasyPermissions, and the result is handed to that listener
 * once before it is cleared. Lifecycle callbacks are bracketed by begin/end calls to
 * ActivityLifecycleManager.
 */
package com.dalveren.foody.driver

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.core.PermissionListener
import com.google.gson.JsonObject
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.gson.append
import com.dalveren.apm.core.Apm
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.announcement.AnnouncementManager
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.apm.memo.MemoSampleTask
import com.dalveren.foody.driver.drawer.DrawerBadgeManager
import com.dalveren.foody.driver.driverdebugonly.service.IDriverDebugOnly
import com.dalveren.foody.driver.event.EventBroadcast
import com.dalveren.foody.driver.global.globalcheck.gps.GPSEnableDetector
import com.dalveren.foody.driver.global.init.tasks.NotificationPermissionCheckTask
import com.dalveren.foody.driver.im.business.OrderHistoryRedDotViewModel
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.foody.driver.notiservice.notify.NotificationClickHandler
import com.dalveren.foody.driver.notiservice.notify.click.CombinedClickHandler
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.actionlog.checkin.CheckInActionLogReporter
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.foody.driver.ui.DrawerGestureConflictHelper
import com.dalveren.foody.driver.ui.menu.DrawerMenuFragment
import com.dalveren.foody.driver.user.CheckInViewModel
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.foody.driver.user.model.SelfieInfo
import com.dalveren.foody.driver.widgets.SafeDrawerLayout
import com.dalveren.react.activity.FoodyBaseReactActivity
import com.dalveren.react.sdk.activity.ReactActivityData
import app.activity.MainActivityHelper
import app.databinding.ViewIds
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.model2.isWorkStatusTwo
import app.model2.isRestrictionDisabled
import app.prefs.Result2 as ResultState
import app.navigation2.IntentUtils
import app.permission4.PermissionResultDispatcher
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.concurrent.HandlerDispatchers
import app.util.holder.ContextHandlerRegistry
import app.debug.AppContextHolder
import app.permissions.LocationPermissions
import vn.foody.delivery.R
import driver.checkin.CheckInInterceptor
import init.manager.InitManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements CheckInInterceptor, so a check-in slider request arrives here through
 * interceptCheckIn.
 */
@Route(path = "/driver/home")
class MainActivity : FoodyBaseReactActivity(),
    EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks,
    CheckInInterceptor {

    /**
     * Both view models are scoped to this activity and created on first access.
     */
    private val orderHistoryRedDotViewModel: OrderHistoryRedDotViewModel by viewModels()
    private val checkInViewModel: CheckInViewModel by viewModels()

    private var drawerMenuFragment: DrawerMenuFragment? = null
    /**
     * Set by requestPermissions and consumed once by onRequestPermissionsResult or
     * onRationaleDenied, which then null it. A later native-only request therefore never reaches a
     * stale React listener.
     */
    var mPermissionListener: PermissionListener? = null

    /**
     * Lazy, so the task is only built when taskEnable lets onCreate register it as a lifecycle
     * observer.
     */
    private val mMemoSampleTask: MemoSampleTask by lazy {
        MemoSampleTask()
    }

    /**
     * The module name is fixed. Props string and enter type are copied only when the intent parses
     * into ReactActivityData. A parse failure is logged and treated as no data, so the screen
     * still starts, with default props.
     */
    override fun getParam(): ReactActivityData {
        val paramFromIntent = try {
            IntentUtils.fromIntent(intent, ReactActivityData::class.java)
        } catch (e: Throwable) {
            LogManager.logInfo(MainActivity.TAG) { "getParam() >>> paramFromIntent failed with: ${e.message}" }
            null
        }
        val builder = ReactActivityData.Builder().moduleName("@shopee-rn/main/HOME")
        paramFromIntent?.let {
            builder.propsString(paramFromIntent.propsString)
            builder.enterType(paramFromIntent.enterType)
        }
        return builder.build()
    }

    /**
     * When a handler is registered, the base context is wrapped before super, so everything the
     * activity reads from its base context goes through the wrapper.
     */
    override fun attachBaseContext(base: Context) {
        val cl = ContextHandlerRegistry.handler
        if (cl != null)
            super.attachBaseContext(cl.wrap(base))
        else
            super.attachBaseContext(base)
    }

    override fun provideContentView(): Int = R.layout.activity_main

    /**
     * Status bar mode and init hooks run before the login check, which may start LoginActivity.
     */
    override fun beforeMainBundleLoaded() {
        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.LIGHT)
        InitManager.onMainActivityCreate()
        checkLoginState()
    }

    override fun provideReactContainer(): FrameLayout {
        return findViewById(ViewIds.react_container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // createBegin runs before super.onCreate, so the base class's setup falls inside the
        // measured span. createEnd is the last call.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        LogManager.logWarning(MainActivity.TAG) { "MainActivity >> onCreate()" }

        // This span is closed in onRender, once the React view has rendered.
        ApmHolder.activityApi?.customizedBegin("BizPageLoad")

        initDrawer()

        // Each activity instance opens its own subscription. The channel is cancelled when the
        // lifecycle Job completes, which also ends the for loop below. Events with any other key,
        // or with non-Boolean data, are skipped.
        val channel = EventBroadcast.events.openSubscription()
        lifecycleScope.coroutineContext[Job]?.invokeOnCompletion { channel.cancel() }
        lifecycleScope.launch {
            for (event in channel) {
                // process event
                if (event.data is Boolean && "K_DRAWER_EVENT" == event.key) {
                    // The catch keeps one failing event from ending the loop and dropping every
                    // later event.
                    try {
                        if (event.data == true) {
                            openDrawer()
                        } else {
                            closeDrawer()
                        }
                    } catch (e: Throwable) {
                        LogManager.logInfo("EventBroadcast") { "${this@MainActivity} process event: $event failed, msg: $e" }
                    }
                }
            }
        }

        // Routing uses the launching intent. onNewIntent runs the same steps for later intents.
        dispatchUri()
        checkTmsDebugIntent(intent)
        notifyIfFromNotification()

        if (MemoSampleTask.taskEnable) {
            this.lifecycle.addObserver(mMemoSampleTask)
        }

        // 解决rn抽屉(自定义)和android系统手势冲突
        resolveConflictBetweenDrawerAndSystemGesture()

        initObserver()

        AnnouncementManager.attachActivity(this)

        NotificationPermissionCheckTask.init(this)
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * Only a Success result that needs a selfie closes the drawer; loading and failure states are
     * ignored. Each check-in result is passed on to MainActivityHelper.
     */
    private fun initObserver() {
        UserManager.selfieInfoData.observe(this) {
            if (it is ResultState.Success && it.data.needSelfie()) {
                closeDrawer()
            }
        }
        checkInViewModel.checkInSuccessLiveData.observe(this) {
            LogManager.logWarning(MainActivity.TAG) { "checkInResult $it" }
            MainActivityHelper.onWindowFocusChanged(this, it)
        }
    }

    private fun initDrawer() {
        // Integer arithmetic, for example a 1080 px screen gives 2160 / 3 = 720 px, and 1081 px
        // gives 2162 / 3 = 720 px.
        val screenWidth = (2 * DisplayHelper.getScreenWidth(this)) / 3
        val drawer = findViewById<FragmentContainerView>(ViewIds.drawer)
        // The width is written into the view's existing params object rather than a new one.
        val params = drawer.layoutParams
        params.width = screenWidth
        // Two separate listeners react to each open: this one reports the impression, the next
        // refreshes badges.
        addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                reportSideBarImpression()
            }
        })
        findViewById<SafeDrawerLayout>(ViewIds.drawer_layout).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                // 打开抽屉时更新红点数据
                DrawerBadgeManager.refreshBadges(this@MainActivity)
            }

            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })
        // Yields null when no fragment is in that container; checkLoginState's ?. call then skips
        // the login notice.
        drawerMenuFragment = supportFragmentManager.findFragmentById(R.id.drawer) as DrawerMenuFragment?
    }

    /**
     * Public so other code can react to drawer changes; each call adds a listener and never
     * removes one.
     */
    fun addDrawerListener(listener: DrawerLayout.DrawerListener) {
        findViewById<SafeDrawerLayout>(ViewIds.drawer_layout).addDrawerListener(listener)
    }

    /**
     * Logged in: set the APM user id, notify the drawer fragment, refresh badges. Logged out after
     * the splash was shown: clear the user id and open LoginActivity without finishing this one.
     * Logged out before the splash: nothing happens.
     */
    private fun checkLoginState() {
        if (LoginServiceHelper.isLoggedIn()) {
            ApmHolder.apmParams?.userId = LoginRepository.loginData.userId.toString()
            drawerMenuFragment?.onDriverLogin()
            DrawerBadgeManager.refreshBadges(this@MainActivity)
        } else if (!LoginServiceHelper.isLoggedIn() && SplashActivity.hadShownSplash) {
            // 登入态丢失
            ApmHolder.apmParams?.userId = ""
            // 进入登陆
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    private fun reportSideBarImpression() {
        TrackerUtils.trackUserBehavior("foody_driver_home", "foody_driver_side_bar", operation = "impression")
    }

    private fun notifyIfFromNotification() { // 检测是否是推送
        // Runs in onCreate and in onNewIntent, so each delivered intent is checked once.
        if (NotificationClickHandler.isLaunchedFromNotification(intent)) {
            LogManager.logWarning(MainActivity.TAG) { "on notification clicked." }
            NotificationClickHandler.handleNotificationClick(intent)
        }
    }

    /**
     * A fresh handler per call reads the current this.intent.
     */
    private fun dispatchUri() {
        CombinedClickHandler().handle(this, intent)
    }

    /**
     * resetIntent runs before dispatchUri and notifyIfFromNotification, because both read
     * this.intent. The debug check takes the new intent directly. The drawer is closed so the
     * routed screen is not hidden behind it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogManager.logWarning(MainActivity.TAG) { "MainActivity >> onNewIntent()" }
        checkTmsDebugIntent(intent)
        resetIntent(intent)
        closeDrawer()
        checkLoginState()
        dispatchUri()
        notifyIfFromNotification()
    }

    /**
     * If the new intent has no data URI, it inherits the previous intent's URI. For example, an
     * old intent with a URI followed by a plain new intent makes dispatchUri see that old URI
     * again. The merged intent then becomes this.intent.
     */
    private fun resetIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (intent.data == null && (this.intent.data != null)) {
            intent.data = this.intent.data
            LogManager.logWarning(MainActivity.TAG) { "find uri from old intent. uri = ${this.intent.data}" }
        }
        setIntent(intent)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()

        // The APM debug window appears only when APM is ready and the build is in debug mode.
        if (ApmHolder.isApmReady()) {
            if (ApmContext.isDebug()) {
                Apm.debugView().showApmWindow(this, false)
            }
        }

        // prepare runs on every resume, not only the first.
        val cl = ContextHandlerRegistry.handler
        if (cl != null)
            cl.prepare(this)

        // onDrawerOpened does not fire again when returning to an already open drawer, so the
        // impression is reported here too.
        if (findViewById<SafeDrawerLayout>(ViewIds.drawer_layout).isDrawerOpen(findViewById<View>(ViewIds.drawer))) {
            reportSideBarImpression()
        }

        val driverStatus = UserManager.getDriverStatus()
        // is_off_work is the negation of isWorkStatusTwo. The suspension flag is sent unchanged.
        val order = JsonObject().append("is_off_work", !driverStatus.isWorkStatusTwo)
            .append("is_suspended_cannot_check_in", driverStatus.isRestrictionDisabled)

        TrackerUtils.trackUserBehavior("foody_driver_home", operation = "view", data = order)

        GPSEnableDetector.invokeCheck()

        ActivityLifecycleManager.resumeEnd(this)
    }

    /**
     * The state checks make openDrawer and closeDrawer no-ops when the drawer is already in the
     * target state. The event loop and other callers rely on this.
     */
    fun openDrawer() {
        if (!findViewById<SafeDrawerLayout>(ViewIds.drawer_layout).isDrawerOpen(
                findViewById<View>(
                    ViewIds.drawer
                )
            )
        ) {
            findViewById<SafeDrawerLayout>(ViewIds.drawer_layout).openDrawer(findViewById<View>(ViewIds.drawer))
        }
    }

    fun closeDrawer() {
        if (findViewById<SafeDrawerLayout>(ViewIds.drawer_layout).isDrawerOpen(findViewById<View>(ViewIds.drawer))) {
            findViewById<SafeDrawerLayout>(ViewIds.drawer_layout).closeDrawer(findViewById<View>(ViewIds.drawer))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Order matters: super first, then the React listener once, then EasyPermissions, which
        // calls back onPermissionsGranted or onPermissionsDenied here, then the global dispatcher.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // request by RN
        if (mPermissionListener != null) {
            mPermissionListener!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        mPermissionListener = null

        // for native
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this
        )
        PermissionResultDispatcher.dispatchResult(
            permissions, grantResults
        )
    }

    /**
     * Replaces any pending listener. The request runs on the main dispatcher with a rationale and
     * custom button texts, and the result comes back through onRequestPermissionsResult or
     * onRationaleDenied.
     */
    override fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        listener: PermissionListener
    ) {
        mPermissionListener = listener
        permissions?.let {
            GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
                val request =
                    PermissionRequest.Builder(
                        this@MainActivity,
                        requestCode,
                        *permissions
                    ).apply {
                        setRationale(R.string.app_reminder_secondary_msg)
                        setPositiveButtonText(R.string.next)
                        setNegativeButtonText(R.string.cancel_uppercase)
                    }.build()
                EasyPermissions.requestPermissions(request)
            }
        }
    }

    private fun resolveConflictBetweenDrawerAndSystemGesture() {

        // System gesture exclusion rects exist from API 29 (Q), so older versions return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return

        val leftCenterGestureExclusionRect = DrawerGestureConflictHelper.makeLeftCenterSystemGestureExclusionRect()
        val leftCenterGestureExcludeRectList: List<Rect> = listOf(leftCenterGestureExclusionRect)
        // Assigning the list replaces any exclusion rects set earlier on the decor view.
        window.decorView.systemGestureExclusionRects = leftCenterGestureExcludeRectList
    }

    /**
     * The slider promise is handed to the view model, which completes the flow through activity
     * results and checkInSuccessLiveData.
     */
    override fun interceptCheckIn(slidingBarPromise: Promise) {
        checkInViewModel.start(this, slidingBarPromise)
        CheckInActionLogReporter.onCheckInClicked("2", "processing")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from check-in pre-tasks are consumed here and never reach super. Other results
        // go to MainActivityHelper, and only unhandled ones reach super.
        if (checkInViewModel.isPreTaskActivityResult(requestCode, resultCode, data)) {
            checkInViewModel.onActivityResult(requestCode, resultCode, data)
            return
        }

        if (MainActivityHelper.onActivityResult(
                activity = this,
                requestCode = requestCode,
                resultCode = resultCode,
                data = data
            )
        ) {
            LogManager.logWarning(MainActivity.TAG) { "onActivityResult for checkInAfter $requestCode $resultCode" }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * The first permanently denied permission shows the settings dialog and stops the loop, so at
     * most one dialog appears per callback. Dismissing it does nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        for (s in perms) {
            if (EasyPermissions.permissionPermanentlyDenied(this, s)) {
                DialogManager.showAppPermissionsRequestDialog(
                    this, {
                        LocationPermissions.openAppSettings(this)
                    },
                    {

                    }
                )
                break
            }
        }
    }

    /**
     * The React listener still gets a callback, with null arrays, so it is not left waiting, and
     * is then cleared.
     */
    override fun onRationaleDenied(requestCode: Int) {
        if (mPermissionListener != null) {
            mPermissionListener!!.onRequestPermissionsResult(requestCode, null, null)
        }
        mPermissionListener = null
    }

    override fun onRationaleAccepted(requestCode: Int) {
    }

    /**
     * Back closes an open drawer first; only a closed drawer lets back reach the default handling.
     */
    override fun onBackPressed() {
        if (findViewById<SafeDrawerLayout>(ViewIds.drawer_layout).isDrawerOpen(findViewById<View>(ViewIds.drawer))) {
            findViewById<SafeDrawerLayout>(ViewIds.drawer_layout).closeDrawer(findViewById<View>(ViewIds.drawer))
        } else {
            invokeDefaultOnBackPressed()
        }
    }

    override fun onRender() {
        ApmHolder.activityApi?.customizedEnd("BizPageLoad")
    }

    override fun onRestart() {
        // Same begin/super/end bracket as onCreate, so the time spent in super is measured.
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onPause() {
        // super runs first, then the red-dot view model is told the activity paused.
        super.onPause()
        orderHistoryRedDotViewModel.onMainActivityPause()
    }

    /**
     * Active only in debug builds and when the debug service is available; otherwise nothing
     * happens.
     */
    private fun checkTmsDebugIntent(intent: Intent?) {
        if (AppContextHolder.isDebug()) {
            if (intent == null) return
            val debugService = SpearServiceLoader.getService(
                IDriverDebugOnly::class.java
            )
            if (debugService != null) {
                debugService.startTMSDebugView(this, intent)
            }
        }
    }

    companion object {
        const val TAG = "MainActivity"
    }
}
