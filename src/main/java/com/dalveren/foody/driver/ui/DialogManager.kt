/*
 * Builds and shows the driver app's confirm-style popups. Each show method fills a
 * ConfirmDialogInfo with resource strings and flags, wraps it in a named PopRequest together with
 * a result or close listener, and hands it either to ActivityPopWrapper.showPopIfAbsent (no
 * activity given) or to DialogPopWrapper.showPop (bound to the caller's activity). The nested
 * listener classes turn DialogInterface button codes into caller callbacks, tracking events,
 * help-center navigation, or hybrid pages opened through IRouterService. Any other button code
 * falls through every when block, so no callback runs for it. Methods that take a nullable
 * activity return early when it is null; only showNoConnectionDialog still runs its callback in
 * that case.
 */
package com.dalveren.foody.driver.ui

import android.app.Activity
import android.content.DialogInterface
import androidx.annotation.MainThread
import app.debug.AppContextHolder
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.popmanager.IPopManager
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.helpcenter.HelpCenterPortal
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.widgets.ToastUtil
import dialog.ConfirmDialogInfo
import app.log3.LogManager
import app.util.MarketLauncher
import app.popup.PopupController
import app.popup3.PopRequest
import zr.ActivityPopWrapper
import zr.DialogPopWrapper
import app.services.SpearServiceLoader
import vn.foody.delivery.R

/**
 * A Kotlin object, so there is exactly one DialogManager and it holds no per-dialog state; each
 * dialog's state lives in its PopRequest and listener.
 */
object DialogManager {
    @JvmStatic
    val instance: DialogManager get() = this

    /**
     * Takes down the pop that showAccountSuspendedDialog put up (UserManager calls it to hide the
     * dialog): the name matches the PopRequest name there, so keep the two strings in step.
     */
    fun showAccountSuspendedPop() {
        // If the service lookup returns null, nothing is hidden and no error is raised.
        val popService = SpearServiceLoader.getService(IPopManager::class.java)
        popService?.hidePop("AccountSuspendedDialog")
    }

    /**
     * No activity is passed to this PopRequest, unlike the DialogPopWrapper methods below. The
     * request name must stay equal to the one showAccountSuspendedPop hides.
     */
    fun showAccountSuspendedDialog(title: String, content: String) {
        ActivityPopWrapper().showPopIfAbsent(
            PopRequest(
                "AccountSuspendedDialog",
                ConfirmDialogInfo(
                    title = title,
                    iconType = 3,
                    content = content,
                    positiveTxt = Utils.getResString(R.string.ok),
                    negativeTxt = Utils.getResString(R.string.help_uppercase),
                    dialogType = 2
                ),
                firstHandler = AccountSuspendedListener()
            )
        )
    }

    /**
     * The negative button is labelled help: it opens the help-center page and logs a click with
     * button_type "help". The positive (OK) button only logs a click with button_type "ok"; both
     * events share alert_type "account_suspended".
     */
    class AccountSuspendedListener : PopupController.OnResultListener {
        override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    HelpCenterPortal.portalAccountInactive()
                    TrackerUtils.trackUserBehavior(
                        "foody_driver_alert_popup",
                        targetType = "alert_button",
                        operation = "click",
                        data = JsonObject().apply {
                            addString("alert_type", "account_suspended")
                            addString("button_type", "help")
                        }
                    )
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    TrackerUtils.trackUserBehavior(
                        "foody_driver_alert_popup",
                        targetType = "alert_button",
                        operation = "click",
                        data = JsonObject().apply {
                            addString("alert_type", "account_suspended")
                            addString("button_type", "ok")
                        }
                    )
                }
            }
        }
    }

    /**
     * With a null activity the method returns and neither positive nor negative runs, so the
     * caller gets no answer at all.
     */
    fun showAppPermissionsRequestDialog(
        activity: Activity?,
        positive: () -> Unit,
        negative: () -> Unit
    ) {
        if (activity == null) return

        DialogPopWrapper().showPop(
            PopRequest(
                "AppPermissionsRequestDialog",
                ConfirmDialogInfo(
                    title = Utils.getResString(R.string.app_permissions_grant_title),
                    iconType = 1,
                    content = Utils.getResString(R.string.app_permissions_grant_msg),
                    positiveTxt = Utils.getResString(R.string.to_authorize),
                    negativeTxt = Utils.getResString(R.string.not_for_now),
                    dialogType = 2,
                ),
                firstHandler = PermissionRequestListener(positive, negative),
                activity = activity
            )
        )
    }

    /**
     * Keeps the two callbacks and calls exactly one of them per button press. Any other code, such
     * as a neutral button, calls neither.
     */
    class PermissionRequestListener(
        private val positive: () -> Unit,
        private val negative: () -> Unit
    ) : PopupController.OnResultListener {
        override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    negative.invoke()
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    positive.invoke()
                }
            }
        }
    }

    /**
     * Follow-up permission prompt with no title. Positive is labelled next and negative exit; a
     * null activity returns without calling either callback.
     */
    fun showPermissionSecondaryDialog(
        activity: Activity?,
        positive: () -> Unit,
        negative: () -> Unit
    ) {
        if (activity == null) return

        DialogPopWrapper().showPop(
            PopRequest(
                "PermissionSecondaryDialog",
                ConfirmDialogInfo(
                    iconType = 1,
                    content = Utils.getResString(R.string.app_reminder_secondary_msg),
                    positiveTxt = Utils.getResString(R.string.next),
                    negativeTxt = Utils.getResString(R.string.exit),
                    dialogType = 0,
                ),
                firstHandler = PermissionSecondaryListener(positive, negative),
                activity = activity
            )
        )
    }

    /**
     * Same button-to-callback mapping as PermissionRequestListener, kept as a separate type for
     * this dialog.
     */
    class PermissionSecondaryListener(
        private val positive: () -> Unit,
        private val negative: () -> Unit
    ) : PopupController.OnResultListener {
        override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    negative.invoke()
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    positive.invoke()
                }
            }
        }
    }

    /**
     * @return dialog isShown
     */
    @MainThread
    fun showAppUpdateReminderDialog(
        forceUpdate: Boolean,
        newVersion: String,
        content: String?,
        positiveClicked: (() -> Unit)? = null,
        negativeClicked: (() -> Unit)? = null,
        activity: Activity
    ): Boolean {
        // A finishing or destroyed activity cannot host the dialog, so the failure is logged as
        // fatal and false is returned without building a request.
        if (activity.isFinishing || activity.isDestroyed) {
            LogManager.logFatal("DialogManager") {
                "showAppUpdateReminderDialog() >>> can't show dialog @[$activity] cause it's finishing or destroyed"
            }
            return false
        }

        // forceUpdate decides whether the user can leave. For example, forceUpdate = true gives an
        // empty negative text and negDismissAfterClick = false, while forceUpdate = false gives
        // the later text and lets the negative button close the dialog. A null content becomes an
        // empty string.
        val dialogInfo = ConfirmDialogInfo(
            title = newVersion,
            content = content ?: "",
            positiveTxt = AppContextHolder.accessors.requireContext().resources.getString(R.string.update_uppercase),
            negativeTxt = if (forceUpdate) "" else AppContextHolder.accessors.requireContext().resources.getString(R.string.later_uppercase),
            dialogType = 4,
            negDismissAfterClick = !forceUpdate,
            posDismissAfterClick = true
        )

        // Built per call so it captures positiveClicked, negativeClicked and nothing else from
        // this call.
        val popInfo = object : PopupController.OnResultListener {
            override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        negativeClicked?.invoke()
                    }
                    // The positive path opens the store page for this app's own package, tries a
                    // fallback when that fails, and only then calls positiveClicked.
                    DialogInterface.BUTTON_POSITIVE -> {
                        LogManager.logDebug("showAppUpdateReminderDialog") { "onVersionUpdateClicked() >>> portal google play store" }
                        val packageName = AppContextHolder.accessors.requireContext().packageName
                        // Without a package name no store link can be built. The error is logged
                        // and toasted, and the return skips positiveClicked.
                        if (packageName.isNullOrEmpty()) {
                            LogManager.logFatal("showAppUpdateReminderDialog") { "onVersionUpdateClicked() >>> empty package name" }
                            ToastUtil.showToast(
                                AppContextHolder.accessors.requireContext(),
                                "fail to get package name",
                                0
                            )
                            return
                        } else {
                            LogManager.logDebug("showAppUpdateReminderDialog") { "onVersionUpdateClicked() >>> packageName[$packageName], portal google play store and finish self" }
                            // openInMarket reports success as a Boolean. On false the code routes
                            // to the hybrid page with GlobalConfig.playStoreUrl. If the router
                            // service lookup returns null, the safe calls do nothing and no error
                            // is raised.
                            val uriPortalResult =
                                MarketLauncher.openInMarket(AppContextHolder.accessors.requireContext(), packageName)
                            if (!uriPortalResult) {
                                LogManager.logFatal("showAppUpdateReminderDialog") { "onVersionUpdateClicked() >>> fail to portal google play store by uri, try to portal by url:${GlobalConfig.playStoreUrl}" }
                                SpearServiceLoader.getService(IRouterService::class.java)
                                    ?.build("/main/hybrid")
                                    ?.putString("url", GlobalConfig.playStoreUrl)
                                    ?.getResult()
                            }
                        }

                        // Runs after either the market launch or the fallback, whether or not the
                        // fallback route was actually built.
                        positiveClicked?.invoke()
                    }
                }
            }
        }

        val request = PopRequest(
            "AppUpdateReminderDialog",
            dialogInfo,
            firstHandler = popInfo,
            activity = activity
        )
        DialogPopWrapper().showPop(request)
        // true only means the request was handed to DialogPopWrapper, not that the dialog is on
        // screen.
        return true
    }

    /**
     * Location tip: positive is labelled setting and negative cancel. A null activity returns
     * without calling either callback.
     */
    fun showLocationPermissionTipDialog(
        activity: Activity?,
        positive: () -> Unit,
        negative: () -> Unit
    ) {
        if (activity == null) return

        DialogPopWrapper().showPop(
            PopRequest(
                "LocationPermissionTipDialog",
                ConfirmDialogInfo(
                    content = Utils.getResString(R.string.location_permission_tip),
                    positiveTxt = Utils.getResString(R.string.setting),
                    negativeTxt = Utils.getResString(R.string.cancel),
                    dialogType = 3,
                ),
                firstHandler = LocationPermissionTipListener(positive, negative),
                activity = activity
            )
        )
    }

    /**
     * Maps the setting button to positive and the cancel button to negative; other codes are
     * ignored.
     */
    class LocationPermissionTipListener(
        private val positive: () -> Unit,
        private val negative: () -> Unit
    ) : PopupController.OnResultListener {
        override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    negative.invoke()
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    positive.invoke()
                }
            }
        }
    }

    @MainThread
    fun showBrokenVehicleRestrictionDialog(
        activity: Activity,
        HHmm: String,
        helpUrl: String
    ) {
        // HHmm is put into the placeholder of the broken_vehicle_restriction_tips format string to
        // build the title. Both buttons dismiss after a click.
        val confirmDialogInfo = ConfirmDialogInfo(
            title = String.format(
                Utils.getResString(R.string.broken_vehicle_restriction_tips),
                HHmm
            ),
            iconType = 3,
            positiveTxt = Utils.getResString(R.string.ok),
            negativeTxt = Utils.getResString(R.string.help),
            dialogType = 6,
            negDismissAfterClick = true,
            posDismissAfterClick = true
        )
        // Only the negative (help) button does anything in HelpUrlListener. The OK button relies
        // on posDismissAfterClick to close the dialog.
        DialogPopWrapper().showPop(
            PopRequest(
                "BrokenVehicleRestrictionDialog",
                confirmDialogInfo,
                firstHandler = HelpUrlListener(helpUrl),
                activity = activity
            )
        )
    }

    /**
     * The negative button opens url on the "/common/hybrid" route, while other help buttons in
     * this object use "/main/hybrid". The url is passed on unchecked, even when blank.
     */
    class HelpUrlListener(private val url: String) : PopupController.OnResultListener {
        override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    SpearServiceLoader.getService(IRouterService::class.java)
                        ?.build("/common/hybrid")
                        ?.putString("url", url)
                        ?.getResult()
                }
            }
        }
    }

    /**
     * posDismissAfterClick is false, so pressing OK does not close the dialog through that flag;
     * only positiveClicked runs. Help does close it.
     */
    fun showFraudDialog(
        content: String,
        positiveClicked: () -> Unit
    ) {
        ActivityPopWrapper().showPopIfAbsent(
            PopRequest(
                "FraudDialog",
                ConfirmDialogInfo(
                    title = Utils.getResString(R.string.fraud_title),
                    iconType = 3,
                    content = content,
                    positiveTxt = Utils.getResString(R.string.ok),
                    negativeTxt = Utils.getResString(R.string.help_uppercase),
                    dialogType = 2,
                    negDismissAfterClick = true,
                    posDismissAfterClick = false,
                ),
                firstHandler = FraudDialogListener(positiveClicked)
            )
        )
    }

    class FraudDialogListener(
        private val positiveClicked: () -> Unit
    ) : PopupController.OnResultListener {
        override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    // The help link comes from LoginConst rather than from the caller. Null or
                    // blank stops here, and the toast naming GlobalConfig.envName appears only
                    // when the app is in the foreground.
                    val url = LoginConst.helpUrlAccountBanned
                    if (url.isNullOrBlank()) {
                        if (AppContextHolder.accessors.isForeground()) {
                            ToastUtil.showToast(
                                AppContextHolder.accessors.requireContext(),
                                "Help Page Url had not been configed in env:${GlobalConfig.envName}",
                                0,
                            )
                        }
                        return
                    }

                    // Reached only with a non-blank url. A null router service silently skips
                    // navigation.
                    SpearServiceLoader.getService(IRouterService::class.java)
                        ?.build("/main/hybrid")
                        ?.putString("url", url)
                        ?.getResult()
                }
                // Each OK press calls positiveClicked again, since the dialog stays open after the
                // click.
                DialogInterface.BUTTON_POSITIVE -> positiveClicked.invoke()
            }
        }
    }

    /**
     * With no activity there is nothing to attach the dialog to, so the close callback runs at
     * once. The caller continues as if the user had dismissed the dialog.
     */
    fun showNoConnectionDialog(activity: Activity?, function: (() -> Unit)? = null) {
        if (activity == null) {
            function?.invoke()
            return
        }

        // Uses secondHandler with a close listener instead of a result listener, so function runs
        // when the popup closes, not on a specific button.
        DialogPopWrapper().showPop(
            PopRequest(
                "NoConnectionDialog",
                ConfirmDialogInfo(
                    iconType = 1,
                    content = Utils.getResString(R.string.no_connection),
                    positiveTxt = Utils.getResString(R.string.ok),
                    dialogType = 0,
                ),
                secondHandler = NoConnectionListener(function),
                activity = activity
            )
        )
    }

    /**
     * function may be null; closing then does nothing extra.
     */
    class NoConnectionListener(
        private val function: (() -> Unit)?
    ) : PopupController.OnCloseListener {
        override fun onClose(popup: PopupController?) {
            function?.invoke()
        }
    }

    fun showAccountNotiExceptionDialog(activity: Activity, title: String?, url: String?) {
        // A null title becomes empty content. The dialog has no title field of its own; the title
        // argument is shown as the body text.
        val confirmDialogInfo = ConfirmDialogInfo(
            iconType = 1,
            content = title ?: "",
            positiveTxt = Utils.getResString(R.string.ok),
            negativeTxt = Utils.getResString(R.string.help_uppercase),
            dialogType = 0
        )
        // Set after construction, so pressing help keeps this dialog open while the help page is
        // routed.
        confirmDialogInfo.negDismissAfterClick = false
        ActivityPopWrapper().showPopIfAbsent(
            PopRequest(
                "AccountNotiExceptionDialog",
                confirmDialogInfo,
                firstHandler = AccountNotiExceptionListener(url, activity)
            )
        )
    }

    class AccountNotiExceptionListener(
        private val url: String?,
        private val activity: Activity
    ) : PopupController.OnResultListener {
        /**
         * Holds a strong reference to activity for the toast for as long as the listener is alive.
         */
        override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    // A missing help url produces no navigation: at most a foreground-only toast
                    // shown on the captured activity.
                    if (url.isNullOrBlank()) {
                        if (AppContextHolder.accessors.isForeground()) {
                            ToastUtil.showToast(
                                activity,
                                "Help Page Url had not been configed in env:${GlobalConfig.envName}",
                                0,
                            )
                        }
                        return
                    }

                    SpearServiceLoader.getService(IRouterService::class.java)
                        ?.build("/main/hybrid")
                        ?.putString("url", url)
                        ?.getResult()
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    // OK restarts the login flow through LoginServiceHelper.
                    LoginServiceHelper.restartLogin()
                }
            }
        }
    }

    /**
     * iconType is taken from the caller instead of being fixed. Positive is labelled detail and
     * negative OK.
     */
    fun showViolationDialog(
        iconType: Int,
        title: String,
        content: String,
        positiveClicked: (() -> Unit)?
    ) {
        val confirmDialogInfo = ConfirmDialogInfo(
            title = title,
            iconType = iconType,
            content = content,
            positiveTxt = Utils.getResString(R.string.detail),
            negativeTxt = Utils.getResString(R.string.ok),
            dialogType = 2
        )

        // Like the other ActivityPopWrapper calls, the request carries no activity.
        ActivityPopWrapper().showPopIfAbsent(
            PopRequest(
                "ViolationDialog",
                confirmDialogInfo,
                firstHandler = ViolationDialogListener(positiveClicked)
            )
        )
    }

    /**
     * Only the positive (detail) button is handled. OK and any other code do nothing here beyond
     * the popup's own dismiss behaviour, and a null positiveClicked is skipped.
     */
    class ViolationDialogListener(
        private val positiveClicked: (() -> Unit)?
    ) : PopupController.OnResultListener {
        override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    positiveClicked?.invoke()
                }
            }
        }
    }
}
