/*
 * Builds the side drawer's menu as a vertical list of DrawerMenuItemView rows, each added to the
 * binding's drawerContent container in the order it is created. Construction inflates the layout
 * and then, on the main dispatcher, walks the drawer config from NativeMenuConfigManager, turning
 * each recognized id into a row with its route, title and tracking JSON. Rows are then tied to
 * LiveData from BadgeManager, UserManager, DrawerGuideManager and the order-history view model,
 * all observed with the passed lifecycle owner, to toggle overlays, badges, guide icons and
 * visibility. A persisted flag records whether the destination guide has been dismissed, and
 * drawer-open callbacks on MainActivity send impression events.
 */
package com.dalveren.foody.driver.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addString
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.badge.BadgeManager
import com.dalveren.foody.driver.drawer.view.DrawerMenuItemView
import com.dalveren.foody.driver.grayscale.profile.VnCity
import com.dalveren.foody.driver.helpcenter.HelpCenterPortal
import com.dalveren.foody.driver.im.business.OrderHistoryRedDotViewModel
import com.dalveren.foody.driver.react.config.menu.NativeMenuConfigManager
import com.dalveren.foody.driver.react.module.DrawerSideBarModule
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.foody.driver.user.model.UserProfile
import app.concurrent.HandlerDispatchers
import app.databinding3.DrawerListContentBinding
import drawer.DrawerMenuItemModel as DrawerMenuItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import storage.pref.BooleanPrefDelegate
import app.prefs.Result2 as Result
import vn.foody.delivery.R

class DrawerMenuListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    viewLifecycleOwner: LifecycleOwner,
    orderHistoryViewModel: OrderHistoryRedDotViewModel
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    /**
     * Assigned in initViews during init, before any other member reads it; refreshMenuItems and
     * createMenuItem both depend on it.
     */
    private lateinit var binding: DrawerListContentBinding
    /**
     * Persisted under the "drawer_sp" preferences with the key shown, defaulting to false; it is
     * set to true on the first click of the destination row and nothing here resets it.
     */
    private var mDestinationHasBeenShown by BooleanPrefDelegate("drawer_sp", "has_destination_been_showed", false)
    /**
     * Seeded as the inverse of the persisted flag, so on a fresh install the guide icon starts
     * shown; afterwards it changes only through postValue in the destination click handler.
     */
    private val destinationGuideVisible = MutableLiveData(!mDestinationHasBeenShown)

    init {
        // The lifecycle owner and view model are constructor-only values, so they are handed
        // through rather than kept as fields.
        initViews(viewLifecycleOwner, orderHistoryViewModel)
    }

    private fun initViews(lifecycleOwner: LifecycleOwner, orderHistoryRedDotViewModel: OrderHistoryRedDotViewModel) {
        // attachToRoot set to true makes the inflated content a child of this FrameLayout
        // immediately.
        binding =
            DrawerListContentBinding.inflate(LayoutInflater.from(context), this, true)
        // With the immediate main dispatcher the block runs in place when already on the main
        // thread, so rows can exist before the constructor returns. Rows follow config order, and
        // a repeated id creates a duplicate row.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher().immediate) {
            // Only a null config or null list reaches the run block; an empty list adds no rows at
            // all, because forEach then yields Unit rather than null.
            NativeMenuConfigManager.getDrawerConfig()?.config?.forEach {
                when (it.id) {
                    // Auto accept order
                    9 -> {
                        // The auto-accept row gets a GrayScaleListener, so its visibility can
                        // later follow DrawerSideBarModule once grayscale changes.
                        createMenuItem(
                            it.routeUrl,
                            R.string.auto_accept_order,
                            it,
                            null,
                            lifecycleOwner.lifecycleScope,
                            AutoAcceptItemListener(lifecycleOwner)
                        )?.apply {
                            showFlag()
                            (this@DrawerMenuListLayout.context as? MainActivity)?.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                                override fun onDrawerOpened(drawerView: View) {
                                    // Fires on every drawer open; inside the JsonObject builder
                                    // isVisible resolves to the menu row, so is_active reports
                                    // whether the row is currently visible.
                                    track(
                                        "foody_driver_home",
                                        "foody_driver_side_bar",
                                        "vn_auto_accept_order",
                                        "impression",
                                        JsonObject().apply {
                                            addProperty("is_active", isVisible)
                                        }
                                    )
                                }
                            })
                        }
                    }
                    // Item without a fixed route, tracked by its configured title
                    100 -> {
                        // Empty route and no title resource, so the row takes its content from
                        // bindData with the config item; tracking carries the English title only
                        // when the item has a title, otherwise extra is null.
                        createMenuItem("", null, it, it.title?.let { title ->
                            JsonObject().apply {
                                addString("function_button", title.en)
                            }
                        }, lifecycleOwner.lifecycleScope)
                    }
                    0 -> {
                        createMenuItem(
                            "/driver/notification",
                            R.string.notification,
                            it,
                            JsonObject().apply {
                                addString("function_button", "notification")
                            },
                            lifecycleOwner.lifecycleScope
                        )?.apply {
                            BadgeManager.notificationBadge.liveData
                                .observe(lifecycleOwner) { badgeInfo ->
                                    LogManager.logWarning("BadgeManager") { "NotificationBadge badgeInfo:${badgeInfo.count}" }
                                    // A positive count shows the overlay; zero or a negative count
                                    // hides it.
                                    if (badgeInfo.count <= 0) {
                                        this.hideOverlay()
                                    } else {
                                        this.showOverlay()
                                    }
                                }
                        }
                    }
                    1 -> {
                        // createMenuItem returns null only without a context, hence the safe calls
                        // on every later use of the row.
                        val walletItem = createMenuItem("", R.string.wallet, it, JsonObject().apply {
                            addString("function_button", "wallet")
                        }, lifecycleOwner.lifecycleScope)
                        walletItem?.setBadgePic(R.drawable.ui_ic_badge_dark)
                        BadgeManager.walletBadge.liveData.observe(lifecycleOwner) { badgeInfo ->
                            LogManager.logWarning("BadgeManager") { "WalletBadge badgeInfo:${badgeInfo.count}" }
                            // Badge visibility follows the count, so a count of 0 hides the badge
                            // picture set just above.
                            walletItem?.setBadgeVisible(badgeInfo.count > 0)
                        }
                        DrawerGuideManager.distinctWalletGuideFlag.observe(lifecycleOwner) { show ->
                            walletItem?.setGuideIconVisible(show)
                        }
                    }
                    2 -> {
                        createMenuItem("", R.string.income, it, JsonObject().apply {
                            addString("function_button", "income")
                        }, lifecycleOwner.lifecycleScope)
                    }
                    3 -> {
                        createMenuItem("", R.string.tier, it, JsonObject().apply {
                            addString("function_button", "tier")
                        }, lifecycleOwner.lifecycleScope)?.apply {
                            // distinctUntilChanged drops repeated equal results. The row shows
                            // only for a Success whose profile is not a hub and whose city is not
                            // one of the four listed; for example a hub profile, a loading state
                            // or an error all give false.
                            UserManager.userProfileData.distinctUntilChanged().observe(lifecycleOwner) { result ->
                                val visible = if (result is Result.Success) {
                                    result.data.let {
                                        !it.isHub() && !arrayListOf(
                                            VnCity.DAK_LAK_EN.cityName,
                                            VnCity.DAK_LAK_VI.cityName,
                                            VnCity.THANH_HOA_EN.cityName,
                                            VnCity.THANH_HOA_VI.cityName
                                        ).contains(it.city)
                                    }
                                } else {
                                    false
                                }
                                LogManager.logWarning("DrawerMenuListLayout") {
                                    "profile result = ${result}"
                                }
                                // Each emission sets visibility again, so a later non-Success
                                // result hides a row that was shown.
                                setVisibleFromOutside(visible)
                            }
                        }
                    }
                    4 -> {
                        val completedOrderItem = createMenuItem(
                            "",
                            R.string.completed_order,
                            it,
                            JsonObject().apply { addString("function_button", "completed_order") },
                            lifecycleOwner.lifecycleScope
                        )
                        // The red dot overlay tracks the view model's flag directly, true shows it
                        // and false hides it.
                        orderHistoryRedDotViewModel.getRedDotVisible().observe(lifecycleOwner) { showRedDot ->
                            if (showRedDot) {
                                completedOrderItem?.showOverlay()
                            } else {
                                completedOrderItem?.hideOverlay()
                            }
                        }
                    }
                    5 -> {
                        // Added just before the hub row, so the destination row sits directly
                        // above it, and it exists only when the config contains this id.
                        addDestinationItem(lifecycleOwner)
                        createMenuItem(
                            "", R.string.hub, it, JsonObject().apply {
                                addString("function_button", "hub")
                            }, lifecycleOwner.lifecycleScope
                        )?.apply {
                            UserManager.userProfileData.distinctUntilChanged().observe(lifecycleOwner) {
                                // Mirror of the tier rule: visible only for a successful profile
                                // that is a hub.
                                setVisibleFromOutside(it is Result.Success && it.data.isHub())
                            }
                        }
                    }
                    6 -> {
                        createMenuItem("", R.string.help_center, it, JsonObject().apply {
                            addString("function_button", "help")
                        }, lifecycleOwner.lifecycleScope, null) {
                            HelpCenterPortal.portal(entry = HelpCenterPortal.Entry.HOME_MENU.value)
                        }
                    }
                    7 -> {
                        createMenuItem("/driver/dynamic_setting", R.string.settings_area, it, JsonObject().apply {
                            addString("function_button", "settings")
                        }, lifecycleOwner.lifecycleScope)?.apply {
                            // Same overlay rule as the notification row, driven by the settings
                            // badge count.
                            BadgeManager.settingBadge.liveData.observe(lifecycleOwner) { badgeInfo ->
                                LogManager.logWarning("BadgeManager") { "settingBadge badgeInfo:${badgeInfo.count}" }
                                if (badgeInfo.count <= 0) {
                                    this.hideOverlay()
                                } else {
                                    this.showOverlay()
                                }
                            }
                        }
                    }
                }
            } ?: run {
                // Fallback when no config is available: a single settings row with no config item,
                // so bindData is skipped, plus the same badge wiring as the configured settings
                // row.
                createMenuItem(
                    "/driver/dynamic_setting", R.string.settings_area, null, JsonObject().apply {
                        addString("function_button", "settings")
                    }, lifecycleOwner.lifecycleScope
                )?.apply {
                    BadgeManager.settingBadge.liveData.observe(lifecycleOwner) { badgeInfo ->
                        LogManager.logWarning("BadgeManager") { "settingBadge badgeInfo:${badgeInfo.count}" }
                        if (badgeInfo.count <= 0) {
                            this.hideOverlay()
                        } else {
                            this.showOverlay()
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-applies grayscale to each current child that is a menu row; other children are skipped by
     * the safe cast, and calling this before the coroutine has added rows simply finds fewer
     * children.
     */
    fun refreshMenuItems() {
        with(binding.drawerContent) {
            for (i in 0 until childCount) {
                (getChildAt(i) as? DrawerMenuItemView)?.applyGrayScaleIfNeeded()
            }
        }
    }

    // No-op.
    fun setTieringEntranceVisibility(isVisible: Boolean) {
    }

    private fun addDestinationItem(lifecycleOwner: LifecycleOwner) {
        // Clicking marks the guide as seen only the first time, posting false so the guide icon
        // hides, and records a click event on every tap.
        createMenuItem(
            "@shopee-rn/main/DESTINATION_HOME", R.string.my_destination, null, null, lifecycleOwner.lifecycleScope, onClickListener = {
                if (!mDestinationHasBeenShown) {
                    mDestinationHasBeenShown = true
                    destinationGuideVisible.postValue(false)
                }
                TrackerUtils.trackUserBehavior(
                    "foody_driver_home",
                    "foody_driver_side_bar",
                    "my_destination",
                    "click"
                )
            }
        )?.apply {
            // Starts hidden until a profile result enables destination navigation.
            setVisibleFromOutside(false)
            destinationGuideVisible.observe(lifecycleOwner, GuideIconObserver(this))
            // Unlike the tier and hub rows, this observer gets every profile emission, and results
            // that are not Success leave visibility as it was.
            UserManager.userProfileData.observe(lifecycleOwner, DestinationVisibilityObserver(this))
            (this@DrawerMenuListLayout.context as? MainActivity)?.addDrawerListener(DestinationImpressionListener(this))
        }
    }

    /**
     * Returns null only when context is null; otherwise the new row is appended to drawerContent
     * as a side effect, so call order decides display order. A null titleId gives a null title,
     * and the scope parameter goes to the row as its coroutine scope.
     */
    private fun createMenuItem(
        routeUrl: String?,
        @StringRes titleId: Int?,
        item: DrawerMenuItem?,
        extra: JsonObject?,
        lifecycleOwner: LifecycleCoroutineScope,
        grayScaleListener: DrawerMenuItemView.GrayScaleListener? = null,
        onClickListener: View.OnClickListener? = null
    ): DrawerMenuItemView? {
        return context?.let { context ->
            DrawerMenuItemView(
                context,
                defaultUrl = routeUrl,
                title = titleId?.let { context.resources?.getString(it) },
                scope = lifecycleOwner,
                trackingInfo = extra,
                clickListener = onClickListener
            ).also { itemView ->
                grayScaleListener?.let {
                    // The grayscale listener is attached before bindData runs.
                    itemView.addListener(it)
                }
                item?.let {
                    itemView.bindData(it)
                }
            }
        }?.also {
            binding.drawerContent.addView(it)
        }
    }

    /**
     * Generic but casts each value to Boolean, which holds because it only observes
     * destinationGuideVisible.
     */
    private class GuideIconObserver<T>(private val view: DrawerMenuItemView) : Observer<T> {
        override fun onChanged(show: T) {
            view.setGuideIconVisible(show as Boolean)
        }
    }

    /**
     * Ignores results that are not Success and casts the payload to UserProfile; isDestNaviEnable
     * equal to 1 shows the row and any other value hides it.
     */
    private class DestinationVisibilityObserver<T>(private val view: DrawerMenuItemView) : Observer<T> {
        override fun onChanged(result: T) {
            if (result is Result.Success<*>) {
                (result.data as UserProfile).apply {
                    view.setVisibleFromOutside(isDestNaviEnable == 1)
                }
            }
        }
    }

    /**
     * Sends a destination impression on each drawer open, but only while the row is visible.
     */
    private class DestinationImpressionListener(private val view: DrawerMenuItemView) :
        DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            if (view.isVisible) {
                view.track(category = "my_destination", action = "impression")
            }
        }
    }

    /**
     * Observes with the owner given at construction, tying the auto-accept visibility updates to
     * that lifecycle.
     */
    private class AutoAcceptItemListener(private val owner: LifecycleOwner) :
        DrawerMenuItemView.GrayScaleListener {

        override fun onGrayScaleChanged(
            view: DrawerMenuItemView,
            cancelled: Boolean
        ) {
            // Observation starts only if the row is visible when grayscale changes, and each such
            // callback adds another observer on the same owner; once a false value hides the row,
            // later callbacks add none.
            if (view.isVisible) {
                DrawerSideBarModule.autoAcceptDisplayed
                    .observe(owner) { display ->
                        view.isVisible = display
                    }
            }
        }
    }
}
