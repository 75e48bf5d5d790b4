/*
 * Builds a screen at runtime from a menu config. onCreate binds the layout and toolbar, then
 * createView reads the config on the main dispatcher. For each section it appends a header and
 * that section's item rows to one container. Each row is bound to the setting object registered
 * under the config's id, and non-blank config titles and routes override that object's own. An id
 * with no registered object gets a plain row that only calls navigate. Lifecycle callbacks are
 * wrapped in begin/end calls to ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.setting

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.common.gson.optString
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.android.react.service.IReactService
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.react.config.menu.NativeMenuConfigManager
import com.dalveren.foody.driver.setting.bean.AboutSettingBean
import com.dalveren.foody.driver.setting.bean.AccountSettingBean
import com.dalveren.foody.driver.setting.bean.AutoAcceptOrderSettingBean
import com.dalveren.foody.driver.setting.model.SettingItem
import com.dalveren.foody.driver.setting.model.SettingSection
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.setting.item.FeedbackSetting
import app.setting.item.FontScaleSetting
import app.setting.item.GeneralInfoSetting
import app.setting.item.LanguageSetting
import app.setting.item.NavigationSetting
import app.setting.item.NotificationSetting
import app.setting.item.ProfileSetting
import app.setting.item.SettingItem2
import app.setting.item.SystemSetting
import app.setting.item.TermsSetting
import app.setting.item.UpdateLocationSetting
import app.settings.config.SettingItemConfig
import app.settings.config.SettingSectionConfig
import app.databinding.ViewIds
import app.databinding3.ClickableLinearBinding
import app.databinding3.SettingItemBinding
import app.databinding3.SettingSectionHeaderBinding
import app.util.LazyFactory
import app.services.SpearServiceLoader
import app.concurrent.HandlerDispatchers
import app.deeplink2.DeepLinkHandler
import app.context2.AppContextChecker
import vn.foody.delivery.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import base.BaseActivity

@Route(path = "/driver/dynamic_setting")
class DynamicSettingActivity : BaseActivity() {

    companion object {
        const val TAG = "DynamicSettingActivity"
    }

    private val viewModule: SettingViewModule by viewModels()
    private lateinit var binding: ClickableLinearBinding

    /**
     * Fallback header titles, keyed by SettingSection ordinal and looked up with the config's
     * section id. A config id must equal an enum ordinal to get a fallback.
     */
    private val sectionHeaderIdMap by lazy {
        mapOf(
            SettingSection.ACCOUNT.ordinal to resources.getString(R.string.account_area),
            SettingSection.SETTING.ordinal to resources.getString(R.string.settings_area),
            SettingSection.SUPPORT.ordinal to resources.getString(R.string.support_area)
        )
    }

    /**
     * Built once on first access, so each id has a single instance. If the config lists an id
     * twice, both rows bind to the same object.
     */
    private val settingItemIdMap by lazy {
        mapOf(
            SettingItem.PROFILE.id to ProfileSetting(this),
            SettingItem.ACCOUNT.id to AccountSettingBean(this),
            SettingItem.AUTO_ACCEPT_ORDER_SETTING.id to AutoAcceptOrderSettingBean(this),
            SettingItem.NAVIGATION.id to NavigationSetting(this),
            SettingItem.NOTIFICATION.id to NotificationSetting(this),
            SettingItem.SYSTEM.id to SystemSetting(this),
            SettingItem.LANGUAGE.id to LanguageSetting(this),
            SettingItem.FONT_SETTING.id to FontScaleSetting(this),
            SettingItem.FEEDBACK.id to FeedbackSetting(this),
            SettingItem.ABOUT.id to AboutSettingBean(this),
            SettingItem.TERM_OF_SERVICE.id to TermsSetting(this),
            SettingItem.GENERAL_INFORMATION.id to GeneralInfoSetting(this),
            SettingItem.UPDATE_LOCATION.id to UpdateLocationSetting(this)
        )
    }

    private val naviBackPressListener = View.OnClickListener { onBackPressed() }

    /**
     * Tried in list order by navigate. The first checker returning true stops the loop, and if
     * none does the path is silently ignored.
     */
    private val urlInterceptor: List<AppContextChecker> = listOf(
        DeepLinkHandler(true)
    )

    private val mRouter by LazyFactory.create {
        SpearServiceLoader.getService(IRouterService::class.java)
    }

    private val mRnService by lazy {
        SpearServiceLoader.getService(IReactService::class.java)
    }

    private fun createAndAttachSettingItemView(
        layout: LinearLayout,
        itemConfig: SettingItemConfig
    ): SettingItemBinding {
        // attachToParent is true, so each row is appended after whatever the container already
        // holds. That keeps the config's order.
        val itemBinding = SettingItemBinding.inflate(layoutInflater, layout, true)
        // Lets LiveData-backed bindings in the row update while this activity is active.
        itemBinding.lifecycleOwner = this

        val settingItem = settingItemIdMap[itemConfig.id]
        if (null != settingItem) {
            // The localized config title replaces the object's title only when non-blank.
            // Otherwise the object keeps its own title.
            itemConfig.title.optString(LanguageManager.getLanguageCode()).run {
                    if (this.isNotBlank()) {
                        settingItem.title = this
                    }
                }

            val url = itemConfig.routeUrl
            // A blank routeUrl leaves the object's existing route untouched.
            if (url.isNotBlank()) {
                settingItem.setRoute(url)
            }

            itemBinding.viewModel = settingItem

            // Runs after viewModel is set, so the object can attach extra behaviour to an already
            // bound row using the shared view model.
            settingItem.bindViewModel(itemBinding, viewModule)
        } else {
            // Items without a native bean open their configured route on click
            itemBinding.viewModel = object :
                SettingItem2(this) {
                // No blank check here, so a missing localized title shows an empty row.
                override var title: String =
                    itemConfig.title.optString(LanguageManager.getLanguageCode())

                override fun onClick(view: View) {
                    // Uses routeUrl as given. A blank URL matches neither prefix and falls through
                    // to the interceptors.
                    navigate(itemConfig.routeUrl)
                }
            }
        }
        return itemBinding
    }

    private fun createAndAttachSettingSection(layout: LinearLayout, sectionConfig: SettingSectionConfig) {
        val sectionBinding = SettingSectionHeaderBinding.inflate(layoutInflater, layout, true)
        // Example: a blank localized title with an id equal to SettingSection.SUPPORT.ordinal
        // shows support_area. An id matching no ordinal gives an empty header.
        var sectionTitle =
            sectionConfig.title.optString(LanguageManager.getLanguageCode()).run {
                if (this.isBlank()) {
                    sectionHeaderIdMap[sectionConfig.id] ?: ""
                } else {
                    this
                }
            }
        sectionBinding.titleText.text = sectionTitle

        // Items go into the same flat container as the header, not nested under it. The result is
        // header, its items, then the next header.
        sectionConfig.items.forEach { itemConfig ->
            createAndAttachSettingItemView(layout, itemConfig)
        }
    }

    private fun createView() {
        val layout = binding.container
        // Views are created on the main dispatcher because they are touched directly. If the
        // config or its section list is null, nothing is added below the toolbar.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            NativeMenuConfigManager.getSettingConfig()?.config?.forEach {
                createAndAttachSettingSection(layout, it)
            }
        }
    }

    fun navigate(path: String) {
        // Prefix checks run in order. For example "/driver/profile" goes to the router and
        // "@shopee-rn/..." to the React service. Anything else goes to the interceptors. A null
        // service means the call does nothing.
        if (path.startsWith("/driver")) {
            mRouter?.build(path)?.launch(this)
        } else if (path.startsWith("@shopee-rn")) {
            mRnService?.openRNPage(path)
        } else {
            for (interceptor in urlInterceptor) {
                if (interceptor.check(this, path)) {
                    break
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Begin is recorded before super.onCreate, so the measured span includes the base class
        // setup.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        try {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_dynamic_setting)
            binding.run {
                clickListener = naviBackPressListener
                lifecycleOwner = this@DynamicSettingActivity
            }
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Looked up after setContentView, since the toolbar only exists once the layout is
        // inflated.
        val bar = findViewById<RobotoToolBar>(ViewIds.toolbar)
        adaptImmersion(bar, resources.getString(R.string.setting))
        createView()
        ActivityLifecycleManager.createEnd(this)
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

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        // Fires on every resume, including returns from pages opened through navigate, so one
        // visit can record several view events.
        TrackerUtils.trackUserBehavior(
            "foody_driver_settings",
            operation = "view"
        )
        ActivityLifecycleManager.resumeEnd(this)
    }
}
