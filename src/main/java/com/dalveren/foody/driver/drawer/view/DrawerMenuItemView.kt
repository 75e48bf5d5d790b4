/*
 * Shows one drawer menu entry whose label, click target and visibility can change once an
 * asynchronous grayscale check for the logged-in driver returns. The view is visible only while
 * both a grayscale flag and an externally set flag are true. bindData or applyGrayScaleIfNeeded
 * clears the grayscale flag and starts the check. The check later sets that flag, swaps in the
 * gray URL and title on a hit, and notifies registered listeners. A click routes by the URL's
 * prefix, then records a tracking event and forwards to the caller's listener.
 */
package com.dalveren.foody.driver.drawer.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.concurrent.HandlerDispatchers
import app.databinding3.LayoutDrawerItemBinding
import app.grayscale.GrayscaleParam
import app.services.SpearServiceLoader
import com.google.gson.JsonObject
import app.util.LazyFactory
import app.util.setThrottledClick
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.android.react.service.IReactService
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.grayscale.GrayscaleController
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.setting.LanguageManager
import com.dalveren.foody.driver.tracker.TrackerUtils
import drawer.DrawerMenuItemModel as DrawerMenuItem
import drawer.DrawerMenuItemTitleModel as DrawerMenuTitle
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ViewConstructor")
class DrawerMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    defaultUrl: String?,
    title: String?,
    scope: LifecycleCoroutineScope,
    trackingInfo: JsonObject?,
    clickListener: View.OnClickListener?
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mRouter by LazyFactory.create { SpearServiceLoader.getService(IRouterService::class.java) }

    private val binding = LayoutDrawerItemBinding.inflate(LayoutInflater.from(context), this, true)

    private val scope: LifecycleCoroutineScope

    /**
     * Current click target. It starts as defaultUrl and is replaced through applyUrl, which falls
     * back to defaultUrl when given an empty string.
     */
    private var url: String

    private val defaultUrl: String

    private var model: DrawerMenuItem? = null

    private var title: String? = ""

    private var trackingInfo: JsonObject? = null

    private var clickListener: View.OnClickListener? = null

    /**
     * Visibility is the AND of these two flags, so the caller cannot show an item the grayscale
     * check hid, and the check cannot show one the caller hid.
     */
    private var grayscaleVisible = true
    private var outsideVisible = true

    init {
        this.title = title
        this.trackingInfo = trackingInfo
        this.defaultUrl = defaultUrl ?: ""
        this.url = this.defaultUrl
        this.scope = scope
        this.clickListener = clickListener
        initView()
    }

    interface GrayScaleListener {
        fun onGrayScaleChanged(view: DrawerMenuItemView, isGrayScale: Boolean)
    }

    /**
     * A set, so adding the same listener twice registers it once; nothing here removes listeners.
     */
    private val listeners = mutableSetOf<GrayScaleListener>()

    fun addListener(listener: GrayScaleListener) {
        listeners.add(listener)
    }

    /**
     * When the item needs grayscale, it is hidden first and the check is launched. The plain
     * routeUrl and title applied next are interim, because the check resumes after its background
     * call and then overwrites them.
     */
    fun bindData(data: DrawerMenuItem) {
        this.model = data
        if (data.needGrayScale) {
            grayscaleVisible = false
            visibility = View.GONE
            checkGrayScale(data)
        }
        applyUrl(data.routeUrl)
        applyTitle(data.title)
    }

    fun applyGrayScaleIfNeeded() {
        model?.let {
            if (it.needGrayScale) {
                grayscaleVisible = false
                visibility = View.GONE
                checkGrayScale(it)
            }
        }
    }

    private fun updateVisibility() {
        visibility = if (grayscaleVisible && outsideVisible) View.VISIBLE else View.GONE
    }

    /**
     * Called directly, this does not clear grayscaleVisible first, so a grayAction outside 0 to 2
     * leaves the flag at its previous value.
     */
    fun checkGrayScale(data: DrawerMenuItem) {
        scope.launch(HandlerDispatchers.mainDispatcher) {
            val grayscaleParam = GrayscaleParam(
                driverId = LoginRepository.loginData.getUserIdText().safelyToInt()
            )
            // The lookup runs on the default dispatcher. The code after it resumes on the main
            // dispatcher, where the view state is changed.
            val hit = withContext(HandlerDispatchers.defaultDispatcher) {
                GrayscaleController.hitGrayscale(data.grayAPI, grayscaleParam, -1L)
            }
            // 0: shown only outside the grayscale, 1: shown only inside it, 2: always shown
            when (data.grayAction) {
                // Example: grayAction 0 with hit true gives grayscaleVisible false, so the item
                // stays GONE whatever outsideVisible is.
                0 -> grayscaleVisible = !hit
                1 -> grayscaleVisible = hit
                2 -> grayscaleVisible = true
            }
            updateVisibility()
            // A hit with an empty grayRouteUrl still ends at defaultUrl through applyUrl.
            applyUrl(if (hit) data.grayRouteUrl else data.routeUrl)
            applyTitle(if (hit) data.grayTitle else data.title)
            listeners.forEach {
                it.onGrayScaleChanged(this@DrawerMenuItemView, hit)
            }
        }
    }

    private fun initView() {
        val mRnService =
            SpearServiceLoader.getService(IReactService::class.java)
        binding.root
        binding.label.text = title
        binding.container.setThrottledClick {
            // Routing order: paths starting with /driver go to the router, and the second prefix
            // opens a React Native page. Any other non-blank URL opens the hybrid page with the
            // URL as its url argument. A blank URL navigates nowhere, though tracking and the
            // listener still run.
            if (url.startsWith("/driver")) {
                mRouter?.build(url)?.getResult()
            } else if (url.startsWith("@shopee-rn")) {
                mRnService?.openRNPage(url)
            } else if (url.isNotBlank()) {
                SpearServiceLoader.getService(IRouterService::class.java)?.build("/main/hybrid")
                    ?.putString("url", url)
                    ?.getResult()
            }
            trackingInfo?.let {
                track(
                    category = "function",
                    action = "click",
                    location = it
                )
            }
            clickListener?.onClick(it)
        }
    }

    private fun applyTitle(item: DrawerMenuTitle?) {
        if (item == null) return
        // Only these five language codes are mapped, and ms-my reads the my field. Any other code
        // leaves the current label, which starts as the constructor title.
        when(LanguageManager.getLanguageCode()) {
            "vi" -> binding.label.text = item.vn
            "id" -> binding.label.text = item.id
            "th" -> binding.label.text = item.th
            "ms-my" -> binding.label.text = item.my
            "en" -> binding.label.text = item.en
        }
    }

    private fun applyUrl(targetRouteUrl: String) {
        // Example: routeUrl "" with defaultUrl "/driver/x" gives url "/driver/x". A
        // whitespace-only route is kept, and a click on it then only tracks.
        url = targetRouteUrl.ifEmpty { defaultUrl }
    }

    fun showOverlay() {
        binding.badge.visibility = View.VISIBLE
    }

    fun hideOverlay() {
        binding.badge.visibility = View.GONE
    }

    fun showFlag() {
        binding.actionContainer.visibility = View.VISIBLE
    }

    /**
     * Both page fields default to the home side bar. A click passes category function, action
     * click and the tracking JSON as data.
     */
    fun track(
        pageType: String = "foody_driver_home",
        pageSection: String = "foody_driver_side_bar",
        category: String? = null,
        action: String? = null,
        location: JsonObject? = null
    ) {
        TrackerUtils.trackUserBehavior(
            pageType = pageType,
            pageSection = pageSection,
            targetType = category,
            operation = action,
            data = location
        )
    }

    fun setBadgeVisible(isVisible: Boolean) {
        binding.icon.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setBadgePic(badgePic: Int) {
        binding.icon.setImageResource(badgePic)
    }

    fun setGuideIconVisible(isVisible: Boolean) {
        binding.actionIcon.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Takes effect only together with grayscaleVisible. For example, true here while the grayscale
     * check has hidden the item keeps it GONE.
     */
    fun setVisibleFromOutside(isVisible: Boolean) {
        this.outsideVisible = isVisible
        updateVisibility()
    }

}
