/*
 * Runs the driver settings screen: it inflates a data-bound layout, gives it the view model and an
 * inner Handler whose methods the layout calls on clicks, and wires the auto-accept switch by
 * hand. LiveData from the view model and the badge manager set the switch's checked, enabled and
 * loading states and the badge's visibility. Most menu clicks record a tracking event and then
 * open a route through the router service.
 */
package com.dalveren.foody.driver.setting

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.badge.BadgeManager
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.ui.SwitchCompatCompoundListener
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus
import com.dalveren.foody.driver.widgets.ToastUtil
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import app.databinding3.SettingBinding
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.android.synthetic.main.layout_loadable_switch.view.*
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import app.net.NetworkUtils2
import app.services.SpearServiceLoader
import app.model2.isWorkStatusTwo
import driver.settings.ClickTermsPreference
import app.util.setDebouncedTouchListener
import app.util.setThrottledClickListener
import vn.foody.delivery.R

@Route(path = "/driver/setting")
class SettingActivity : BaseActivity() {

    /**
     * Created by viewModels, so it is scoped to this activity and kept across configuration
     * changes; the binding and the observers share this instance.
     */
    private val viewModule by viewModels<SettingViewModule>()

    val termsHelper = ClickTermsPreference()



    private fun initObserver() {
        BadgeManager.settingBadge
            .liveData
            .observe(this) { badgeInfo ->
                logWarning("BadgeManager") {
                    "aboutBadgeItem badgeInfo:${badgeInfo.count}"
                }
                // A count of 0 hides the badge with GONE and a count of 3 shows it; the safe call
                // skips the update if the view is absent.
                about_badge_view?.visibility = if (badgeInfo.count > 0) View.VISIBLE else View.GONE
            }

        viewModule.getDriverStatus().observe(this) { driverStatus ->
            auto_accept_order.isVisible = driverStatus.isWorkStatusTwo
        }

        viewModule.getAutoAcceptStatus().observe(this) { autoAcceptStatus ->
            switch_auto_accept.switch_check_in.isChecked = autoAcceptStatus == AutoAcceptStatus.ON || autoAcceptStatus == AutoAcceptStatus.DISABLED
            switch_auto_accept.switch_check_in.isEnabled = autoAcceptStatus != AutoAcceptStatus.DISABLED
            auto_accept_order_disabled.isVisible = autoAcceptStatus == AutoAcceptStatus.DISABLED
            auto_accept_order_title.isEnabled = autoAcceptStatus != AutoAcceptStatus.DISABLED
        }


        viewModule.togglePendingState.observe(this) {
            logWarning(TAG) {
                "autoAccept requesting Observe[$it]"
            }
            // While a toggle request is pending, the switch shows its loading state.
            switch_auto_accept.setLoading(it)
        }

    }

    private fun initView() {

        // The switch's current state picks the request: checked means auto-accept is being turned
        // off, so false is tracked and manual take is requested, and unchecked does the reverse.
        // With no network, the click does nothing.
        val switchCheckInListener = SwitchCompatCompoundListener(switch_auto_accept.switch_check_in, onClick = {
            if (viewModule.isNetworkAvailable()) {
                if (switch_auto_accept.switch_check_in.isChecked) {
                    viewModule.trackAutoAcceptToggle(false)
                    viewModule.changeToManualTake()
                } else {
                    viewModule.trackAutoAcceptToggle(true)
                    viewModule.changeToAutoTake()
                }
            }
        })

        // One listener serves both the row click and touches on the switch, and each path is
        // limited to one action per 1000 ms.
        auto_accept_order.setThrottledClickListener(switchCheckInListener, 1000L)
        switch_auto_accept.switch_check_in.setDebouncedTouchListener(switchCheckInListener, 1000L)
    }

    private fun reportItemClicked(item: String) {
        // The event data is {"settings_type": item}, sent under the fixed settings page type and
        // button target type.
        val content = JsonObject()
        content.addString("settings_type", item)
        TrackerUtils.trackUserBehavior(
            pageType = "foody_driver_settings",
            targetType = "settings_button",
            operation = "click",
            data = content
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        val viewBinding: SettingBinding
        // If the layout resource is missing, the exception is logged and the activity finishes
        // without binding or wiring views. createEnd is not reached on that path.
        try {
            viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        viewBinding.viewModel = viewModule
        viewBinding.handler = Handler()
        // The lifecycle owner lets LiveData used in the layout's bound expressions update the
        // views.
        viewBinding.lifecycleOwner = this
        adaptImmersion(toolbar, resources.getString(R.string.setting))
        // initView and initObserver reach views through synthetic properties, so they must run
        // after setContentView.
        initView()
        initObserver()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        // This runs on every resume, so returning from a sub-page records another page view.
        TrackerUtils.trackUserBehavior(
            pageType = "foody_driver_settings",
            operation = "view"
        )
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    /**
     * Instances are bound to the layout as its handler. Because the class is inner, each method
     * can use the activity's view model, intent and resources.
     */
    inner class Handler {
        fun onMyAccountClicked() {
            // When offline, a long error toast is shown, and no click event or view model call
            // follows.
            if (!NetworkUtils2.isConnected(AppContextHolder.requireContext())) {
                logInfo(TAG) {
                    "my_account_entrance.onClick() >>> network not available"
                }
                ToastUtil.showToast(
                    this@SettingActivity,
                    resources.getString(R.string.network_error),
                    Toast.LENGTH_LONG,
                    ToastUtil.ToastIconType.ERROR
                )
                return
            }
            reportItemClicked("my_account")
            viewModule.onMyAccountClicked(this@SettingActivity)
        }

        fun onMyProfileClick() {
            reportItemClicked("my_profile")
            // If the router service is unavailable, the safe calls turn this click into a no-op
            // after tracking.
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/profile")
                ?.getResult()
        }

        fun onNotificationSettingsClick() {
            reportItemClicked("notification_settings")
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/notification_settings")
                ?.getResult()
        }

        fun onSystemSettingsClick() {
            reportItemClicked("system_settings")
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/system_settings")
                ?.getResult()
        }

        fun onNavigationSettingsClick() {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/navigation_settings")
                ?.getResult()
        }

        fun onLanguageClick() {
            reportItemClicked("language")
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/language")
                ?.getResult()
        }

        fun onFeedbackClick() {
            // The click is tracked before the URL check, so it is recorded even when no page
            // opens.
            reportItemClicked("feedback")
            val url = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().feedbackConfig.feedbackUrl
            // An empty or whitespace-only URL is logged and nothing opens. Otherwise the hybrid
            // page opens with the URL passed under "url".
            if (url.isBlank()) {
                logInfo(TAG) { "open feedback page failed because url is invalid." }
                return
            } else {
                SpearServiceLoader.getService(IRouterService::class.java)
                    ?.build("/main/hybrid")
                    ?.putString("url",url)
                    ?.getResult()
            }
        }

        fun onTermsClick() {
            // 判断是否为Hub司机
            val isHubDriver = intent.getBooleanExtra(BUNDLE_KEY_IS_HUB, false)
            logWarning(TAG) { "onTermsClick() >>> isHubDriver[$isHubDriver]" }
            termsHelper.clearHasClickTerms(isHubDriver)
        }

        fun onAboutClick() {
            reportItemClicked("about")
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/setting/about")
                ?.getResult()
        }

        fun onBackClick() {
            onBackPressed()
        }
    }

    companion object {
        /**
         * BUNDLE_KEY_IS_HUB is the intent extra key that onTermsClick reads.
         */
        const val TAG = "SettingActivity"
        const val BUNDLE_KEY_IS_HUB = "BUNDLE_KEY_IS_HUB"
    }
}
