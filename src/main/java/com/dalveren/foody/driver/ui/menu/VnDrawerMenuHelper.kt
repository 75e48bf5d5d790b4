/*
 * Builds the driver's side drawer from a host DrawerMenuFragment and keeps it in step with that
 * fragment's view models. It binds the avatar, nickname and vaccination label from the user
 * profile, and turns the check-in switch into a check-in or check-out toggle driven by driver
 * status. The fragment owns the view models, lifecycle and report calls; this helper only reads
 * them and writes to views. createView must run before onCreate, because onCreate and every later
 * method use the lateinit binding. Inside onCreate, the switch and the label defaults are captured
 * before initView and initObserver, which both depend on them.
 */
package com.dalveren.foody.driver.ui.menu

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.databinding3.VnDrawerContentBinding
import app.drawer.DrawerMenuFactory
import app.event.EventObserver
import app.debug.AppContextHolder
import app.log3.LogManager
import app.model2.DriverProfile
import app.model2.isNotRestrictDisabled
import app.model2.isWorkStatusTwo
import vn.foody.delivery.R
import app.util.isActivityGone
import app.util.setDebouncedTouchListener
import app.util.setThrottledClickListener
import app.view.ResizeOptions2
import com.pellavio.android.image.service.EnumImageResizeOpts
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.android.base.common.gson.addBoolean
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.badge.BadgeManager
import com.dalveren.foody.driver.drawer.DrawerMenuListLayout
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.tracker.actionlog.checkin.CheckInActionLogReporter
import com.dalveren.foody.driver.ui.DisableBounceSwitchCompat
import com.dalveren.foody.driver.ui.ImageLoadListener
import com.dalveren.foody.driver.ui.SwitchCompatCompoundListener
import com.dalveren.foody.driver.user.VaccinationStatus
import com.dalveren.foody.driver.user.model.UserProfile
import com.dalveren.foody.driver.widgets.ToastUtil
import driver.checkin.ProfileHelper
import driver.menu.DrawerMenuView
import network4.NetworkMonitor
import com.google.gson.JsonObject

class VnDrawerMenuHelper(private val fragment: DrawerMenuFragment) : DrawerMenuView {
    private lateinit var binding: VnDrawerContentBinding
    private lateinit var switchCheckIn: DisableBounceSwitchCompat
    private lateinit var menuListView: DrawerMenuListLayout
    /**
     * Last user id number seen by onDestroy. It starts at 0, so the first parsed id that is not 0
     * (for example text "1234" giving 1234) triggers a menu rebuild.
     */
    private var cachedStatus: Int = 0
    /**
     * These three fields hold the vaccinated label's look as inflated, so a vaccinated status can
     * undo the unvaccinated text, background and colour set earlier.
     */
    private lateinit var defaultVaccinatedText: CharSequence
    private var defaultVaccinatedBackground: Drawable? = null
    private lateinit var defaultVaccinatedColors: ColorStateList
    override fun createView(
        lifecycleOwner: LifecycleOwner,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here; the caller gets the root and attaches
        // it.
        binding = VnDrawerContentBinding.inflate(inflater, container, false).apply {
            setLifecycleOwner(lifecycleOwner)
        }
        return binding.root
    }

    override fun onCreate() {
        // The switch sits inside the loadable check-in container and is looked up by id. It must
        // be set before initView builds its listener and before any status observer toggles it.
        switchCheckIn = binding.loadableCheckIn.findViewById(R.id.switch_check_in)
        defaultVaccinatedText = binding.vaccinated.text
        defaultVaccinatedBackground = binding.vaccinated.background
        defaultVaccinatedColors = binding.vaccinated.textColors
        initView()
        initObserver()
        fragment.initData()
    }

    /**
     * Parses the login user id text. If it does not parse, nothing happens. Otherwise the menu
     * items are rebuilt only when the number differs from cachedStatus, so repeated calls with the
     * same id do no work.
     */
    override fun onDestroy() {
        // Rebuild the menu items when the login status has changed
        LoginRepository.getLoginData().getUserIdText().safelyToInt()?.let { newStatus ->
            if (cachedStatus != newStatus) {
                cachedStatus = newStatus
                menuListView.refreshMenuItems()
            }
        }
    }

    private fun initObserver() {
        fragment.apply {
            userViewModel.getUserProfile().observe(viewLifecycleOwner) { profile ->
                if (profile == null) {
                    return@observe
                }
                bindProfile(profile)
            }
            userViewModel.driverStatusLive.observe(viewLifecycleOwner) { driverStatus ->
                onDriverStatusChanged(this, driverStatus)
            }
            // The loading flag shows or hides the spinner on the check-in container while a
            // check-in request runs.
            checkInViewModel.loadingLiveData.observe(viewLifecycleOwner) { status ->
                onCheckInRequestingChanged(status)
            }
            userViewModel.getErrorMessages().observe(
                viewLifecycleOwner,
                EventObserver { toastStr: String ->
                    if (isVisible) {
                        ToastUtil.showToast(AppContextHolder.getContext(), toastStr, 0)
                    }
                }
            )
            userViewModel.refreshOnVisible.observe(viewLifecycleOwner) { shouldRefresh ->
                if (shouldRefresh) {
                    userViewModel.refreshUser()
                }
            }
            NetworkMonitor.addCallback(mNetworkStatusListener)
        }
    }

    private fun initVaccinateStatus(vaccinateStatus: Int?) {
        LogManager.logDebug("VnDrawerMenuHelper") {
            "initVaccinateStatus() >>> vaccinateStatus is : $vaccinateStatus"
        }
        // Any of the four injected or cured codes counts as vaccinated. For example, an
        // INJECT_SECOND code shows the label with its inflated defaults.
        val vaccinated = (
            vaccinateStatus == VaccinationStatus.INJECT_FIRST.covidStatus ||
                vaccinateStatus == VaccinationStatus.INJECT_SECOND.covidStatus ||
                vaccinateStatus == VaccinationStatus.INJECT_THIRD.covidStatus ||
                vaccinateStatus == VaccinationStatus.CURED.covidStatus
            )

        if (vaccinated) {
            binding.vaccinated.text = defaultVaccinatedText
            binding.vaccinated.background = defaultVaccinatedBackground
            binding.vaccinated.setTextColor(defaultVaccinatedColors)
            binding.vaccinated.visibility = View.VISIBLE
        } else if (vaccinateStatus == VaccinationStatus.INJECT_NONE.covidStatus) {
            binding.vaccinated.text =
                fragment.resources.getString(R.string.un_vaccinated)
            binding.vaccinated.background =
                fragment.resources.getDrawable(R.drawable.bg_unvaccinate)
            binding.vaccinated.setTextColor(
                fragment.resources.getColor(R.color.un_vaccinate)
            )
            binding.vaccinated.visibility = View.VISIBLE
        } else if (vaccinateStatus == null || vaccinateStatus == VaccinationStatus.DEFAULT.covidStatus) {
            binding.vaccinated.visibility = View.GONE
        }
    }

    private fun initView() {
        fragment.apply {
            // The top safe-area inset is applied as padding so the drawer content starts below a
            // translucent status bar.
            if (StatusBarHelper.isTranslucentSupported()) {
                binding.root.setPadding(0, safeAreaTopInset, 0, 0)
            }
            val checkInListener = SwitchCompatCompoundListener(
                switchCheckIn,
                onCheckInTouched@{
                    val userCheckInEnabled = userViewModel.isCheckInEnabled()
                    // When check-in is not enabled, the switch is not toggled, but the click is
                    // still reported below.
                    if (userCheckInEnabled) {
                        // A checked switch means the driver is at work, so the touch checks out.
                        // An unchecked switch starts check-in instead.
                        if (switchCheckIn.isChecked) {
                            userViewModel.checkOut()
                        } else {
                            val hostActivity = activity
                            // Only start the check-in from a live MainActivity
                            if (hostActivity !is MainActivity || isActivityGone(hostActivity)) {
                                return@onCheckInTouched
                            }
                            this@VnDrawerMenuHelper.fragment.checkInViewModel.start(hostActivity, null)
                            CheckInActionLogReporter.onCheckInClicked("1", null)
                        }
                    }
                    // The report runs after either branch, and also when check-in is disabled. The
                    // early return above skips it. is_active records the switch state at click
                    // time, before any status update arrives.
                    report(
                        extra1 = "working_status",
                        extra2 = "click",
                        extras = JsonObject().also {
                            it.addBoolean("is_active", switchCheckIn.isChecked())
                        },
                    )
                },
            ) {
                // The trailing lambda is the listener's second handler and forwards to the
                // fragment's onDisableCheckInTouched.
                onDisableCheckInTouched()
            }
            // One listener serves three paths: clicks on the container, clicks while the switch is
            // disabled, and touches on the switch. The click and touch paths use a 1000 ms
            // throttle or debounce window, so rapid taps cannot send repeated check-in requests.
            binding.flCheckIn.setThrottledClickListener(checkInListener, 1000L)
            switchCheckIn.clickListenerWhenDisabled = checkInListener
            switchCheckIn.setDebouncedTouchListener(checkInListener, 1000L)
            BadgeManager.drawerAvatarBadge.liveData.observe(viewLifecycleOwner) { badgeInfo ->
                LogManager.logWarning("BadgeManager") {
                    "drawerAvatarBadge badgeInfo:${badgeInfo.count}"
                }
                // A count above zero shows the badge; zero or less hides it.
                binding.avatarBadgeView.visibility =
                    if (badgeInfo.count > 0) View.VISIBLE else View.GONE
            }

            binding.ivAvatar.setThrottledClickListener(this)
            binding.tvNickname.setThrottledClickListener(this)

            // If the fragment has no activity, initView returns here and menuListView is never
            // created or added.
            menuListView = DrawerMenuFactory.createMenuLayout(
                activity ?: return,
                viewLifecycleOwner,
                orderHistoryRedDotViewModel,
                userViewModel,
            )

            binding.llDrawerList.addView(menuListView)
        }
    }

    private fun onCheckInRequestingChanged(isLoading: Boolean) {
        LogManager.logWarning("VnDrawerMenuHelper") {
            "driver.status loading Observe[$isLoading]"
        }
        binding.loadableCheckIn.setLoading(isLoading)
    }

    private fun onDriverStatusChanged(fragment: DrawerMenuFragment, driverStatus: DriverProfile) {
        LogManager.logWarning("VnDrawerMenuHelper") {
            "driver.status Observe:\n$driverStatus"
        }
        // A disabled switch is always unchecked. For example, a status that is not restricted but
        // whose work status is not two gives an enabled switch that is off.
        switchCheckIn.isEnabled = driverStatus.isNotRestrictDisabled
        switchCheckIn.isChecked = switchCheckIn.isEnabled && driverStatus.isWorkStatusTwo
    }

    override fun onClick(v: View?) {
        fragment.apply {
            // Both the avatar and the nickname open the profile and send the same report.
            if (v == binding.ivAvatar || v == binding.tvNickname) {
                ProfileHelper.openProfile()
                report(extra1 = "profile_picture", extra2 = "click")
            }
        }
    }

    private fun bindProfile(profile: UserProfile) {
        val avatar = profile.avatar
        // A null or blank avatar gets a placeholder image; otherwise the URL is loaded as a
        // thumbnail.
        if (avatar.isNullOrBlank()) {
            binding.ivAvatar.setPlaceHolder(2131231628)
        } else {
            binding.ivAvatar.loadUrl(
                avatar,
                ResizeOptions2(resizeTypes = EnumImageResizeOpts.THUMB_NAIL),
                callback = ImageLoadListener("VnDrawerMenuHelper"),
            )
        }
        binding.tvNickname.text = profile.name

        // The vaccination label is refreshed on every profile update, so its look always follows
        // the latest profile.
        initVaccinateStatus(profile.vaccinationStatus)
    }

}
