/*
 * Shared view model for auto-accept order popups. init stores the order and a ClickHandler, and
 * every click and resume goes through that handler. The handler tracks each event under one
 * tracker key, and on close it finishes the popup and stops the notify sound.
 */
package com.dalveren.foody.driver.order

import android.os.Parcelable
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.AppContextHolder as AppUtils
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.order.BusinessInfo
import app.order.OverallUIInfo
import app.popup2.PopupBase
import app.tracking5.EventTracker
import com.dalveren.foody.driver.notiservice.utils.NotifySoundUtils
import com.dalveren.foody.driver.order.algoreport.AlgoAssignOrderReportUtils
import com.dalveren.foody.driver.tracker.TrackerUtils
import kotlinx.coroutines.launch
import com.google.gson.JsonObject
import vn.foody.delivery.R

abstract class AbsAutoAcceptOrderViewModel<T : Parcelable> : ViewModel() {
    abstract val pageName: String?
    abstract val trackingItems: List<BusinessInfo>
    abstract val trackerSource: OverallUIInfo

    lateinit var orderInfo: T
    /**
     * Both lateinit fields must be set through init before any click, resume or close call.
     * Otherwise access throws UninitializedPropertyAccessException.
     */
    lateinit var clickHandler: ClickHandler

    open val earningText: String
        get() = AppUtils.getContext().resources.getString(R.string.earning)

    /**
     * Defaults to false and is passed as-is to the assignment report.
     */
    open val isTrackingEnabled: Boolean
        get() = false

    fun init(orderInfo: T, clickHandler: ClickHandler) {
        LogManager.logDebug("AutoAcceptOrderViewModel") { "init() >>> orderInfo = $orderInfo" }
        this.orderInfo = orderInfo
        this.clickHandler = clickHandler
    }

    fun onAmountClicked() {
        clickHandler.onAmount()
    }

    fun onCloseClicked() {
        clickHandler.onClose()
    }

    /**
     * Subclasses must call super so the view event is still tracked.
     */
    @CallSuper
    open fun onResume() {
        clickHandler.onView()
    }

    fun onAction() {
        clickHandler.onAccept()
    }

    fun reportAssignOrder() {
        AlgoAssignOrderReportUtils.reportAssignment(trackingItems, isTrackingEnabled)
    }

    fun cancelNotifySound() {
        // cancelPlayingNotifySound is @MainThread, so it is launched on the main dispatcher. The
        // job belongs to viewModelScope and is dropped if the model is cleared first.
        viewModelScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
            NotifySoundUtils.cancelPlayingNotifySound()
        }
    }


    /**
     * As an inner class, the handler can call the outer model's cancelNotifySound.
     */
    abstract inner class ClickHandler(val activity: PopupBase) {
        abstract fun getTracker(): JsonObject?

        fun onView() {
            trackEvent("view")
        }

        abstract fun onAccept()
        open fun onAmount() {
            trackEvent("click", "amount")
        }

        open fun onClose() {
            // The result -2 is dispatched first, then the popup finishes, the close click is
            // tracked, and last the notify sound is cancelled.
            EventTracker.dispatchResult(activity.pop, -2)
            activity.finish()
            trackEvent("click", "close")
            cancelNotifySound()
        }

        open fun trackEvent(action: String? = null, target: String? = null) {
            TrackerUtils.trackUserBehavior(
                "foody_driver_auto_accept",
                targetType = target,
                operation = action,
                data = getTracker(),
            )
        }
    }
}
