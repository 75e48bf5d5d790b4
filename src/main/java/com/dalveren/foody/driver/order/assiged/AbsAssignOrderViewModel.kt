/*
 * Drives a timed accept-order dialog whose order data comes from subclasses through abstract
 * properties. onOrderInfoUpdated stores the order and starts a countdown of whole seconds,
 * measured against the NTP clock. The countdown rewrites the button text each second until
 * processing begins or the time runs out; on timeout it sets dismissed and reports a decline with
 * reason 2. Accepting sets the shared volatile isProcessing flag, which stops the loop, and for
 * takeType 0 sends the take request. The repository result passes through processException, which
 * posts error text, before reaching orderInfoLiveData.
 */
package com.dalveren.foody.driver.order.assiged

import android.os.Parcelable
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.debug.AppContextHolder as AppUtils
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.driver.global.exceptions.NoNetworkException
import com.dalveren.foody.driver.global.ntp.NtpHelper
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.notiservice.utils.NotifySoundUtils
import com.dalveren.foody.driver.order.algoreport.AlgoAssignOrderReportUtils
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.concurrent.HandlerDispatchers
import app.event.ResultLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.LogManager
import com.google.gson.JsonObject
import app.ntp.NtpTimeProvider
import app.order.BusinessInfo
import app.order.OverallUIInfo
import app.popup2.PopupBase
import app.prefs.Result2 as Result
import app.net.NetworkUtils2 as RetCodeUtils
import vn.foody.delivery.R
import kotlin.math.min

abstract class AbsAssignOrderViewModel<T : Parcelable> : ViewModel() {
    companion object {
        private const val TAG = "order.AbsAssignOrderViewModel"
    }

    private val mutableDismissed = MutableLiveData(false)
    val dismissed: LiveData<Boolean> = mutableDismissed
    private val mutableCountDownText = MutableLiveData<String>()
    val countDownText: LiveData<String> = mutableCountDownText
    private val mutableProcessing = MutableLiveData<Boolean>()
    val processing: LiveData<Boolean> = mutableProcessing
    private val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage
    private val repo = AssignOrderRepo()
    /**
     * The repository's take-order result is first passed through processException, which only
     * posts an error message and returns the value unchanged, and then through ResultLiveData's
     * mapSuccess.
     */
    private val acceptOrderInfo: LiveData<String> =
        with(ResultLiveData) {
            repo.getTakeOrderResult().map { e ->
                processException(e)
            }.mapSuccess()
        }
    val orderInfoLiveData: LiveData<String> = acceptOrderInfo

    /**
     * Holds the seconds shown most recently; it is set at the start of the countdown and after
     * each tick, and it stops changing once processing begins.
     */
    var remainSeconds: Int = 0

    /**
     * Assigned only in onOrderInfoUpdated, so reading it before that call throws.
     */
    lateinit var orderInfo: T

    val onAcceptBtnText: String
        get() = AppUtils.getContext().getString(R.string.accept_order_btn_text)

    open val earningText: String
        get() = AppUtils.getContext().resources.getString(R.string.earning)

    open val deliverySequenceTip: String
        get() = AppUtils.getContext().resources.getString(R.string.delivery_sequence_tip)

    open val assignOrderTitle: String
        get() = AppUtils.getContext().resources.getString(R.string.assign_order_title)

    // Ticks once per second on the main thread until processing starts or the time runs out.
    fun countDownLeft(left: Int) {
        // A window that is zero or negative, for example when no limit was given, dismisses at
        // once without starting the loop or reporting reason 2.
        if (left <= 0) {
            mutableDismissed.postValue(true)
            LogManager.logFatal(TAG) { "order is expired, just dismiss this order dialog. left = $left" }
            return
        }

        remainSeconds = left

        mutableCountDownText.postValue("${onAcceptBtnText}(${left}s)")

        // Every call launches its own loop on the main dispatcher, so the value writes inside it
        // happen on the main thread, unlike the postValue calls above.
        viewModelScope.launch(HandlerDispatchers.getMainDispatcher()) {

            var remain = left

            // The flag is checked before each tick and again after the delay, so an accept during
            // the one-second wait stops the text from being updated again.
            while (!isProcessing) {
                if (remain < 0) {
                    return@launch
                }

                // Starting from 3, the text shows 3s, 2s, 1s and 0s; on the pass after 0s it shows
                // the bare button text, dismisses and reports.
                if (remain == 0) {
                    mutableCountDownText.value = onAcceptBtnText
                    mutableDismissed.value = true
                    // reason 2: the count down timed out
                    reportAlgo(2)
                    return@launch
                }
                delay(1000)
                if (!isProcessing) {
                    remain--
                    mutableCountDownText.value = "${onAcceptBtnText}(${remain}s)"
                    remainSeconds = remain
                }
            }
        }
    }

    @CallSuper
    open fun onViewed() {
        trackEvent("view", value = trackExtra)
    }

    fun onClickedAccept() {
        LogManager.logWarning(TAG) { "on accept order clicked. currentTime = ${NtpTimeProvider.getNtpTime()}." }
        // Runs before the request so that the countdown sees isProcessing at its next check and
        // stops ticking.
        beginProcessing()

        // The request is sent only when takeType is 0; a null or any other value only sets
        // processing and cancels the sound.
        if (takeType == 0) {
            LogManager.logWarning(TAG) { "is manual take, send request" }
            requestTakeOrder()
            trackEvent("click", "accept", trackExtra)
        }

        viewModelScope.launch(HandlerDispatchers.getMainDispatcher().immediate) {
            NotifySoundUtils.cancelPlayingNotifySound()
        }
    }

    fun requestTakeOrder() {
        viewModelScope.launch(HandlerDispatchers.getIoDispatcher()) {
            // A null pushArriveTime is sent as the string "null" because toString is called on the
            // nullable Long.
            repo.takeOrder(pushArriveTime.toString(), takeEndTime, orderItems)
        }
    }

    open fun onClickedAmount() {
        trackEvent("click", "amount", trackExtra)
    }

    fun onClickedCloseBtn() {
        mutableDismissed.postValue(true)
        trackEvent("click", "close", trackExtra)
        // reason 1: closed by the user
        reportAlgo(1)
        viewModelScope.launch(HandlerDispatchers.getMainDispatcher().immediate) {
            NotifySoundUtils.cancelPlayingNotifySound()
        }
    }

    open fun shouldAutoReport(): Boolean = false

    fun startCountDown(start: Long?, limit: Long?, pushArriveTime: Long?) {
        val current = NtpTimeProvider.getNtpTime()
        // With a null start the end time equals now, so the difference is 0 and the dialog is
        // dismissed at once.
        val takeEndTime = start ?: current
        // The shorter of the time left until the end and the limit wins: with the end 30000 ms
        // ahead and a limit of 20000, left is 20000. A null limit counts as 0.
        val left = min(takeEndTime - current, limit ?: 0L)
        // Integer division drops the remaining fraction, so 1999 ms becomes 1 second.
        val left2 = (left / 1000).toInt()
        LogManager.logWarning(TAG) { "start count down. left = $left2, pushArriveTime = $pushArriveTime, currentTime = $current, takeEndTime = $start, hasNtpSynced = ${NtpHelper.hasBeenSynced}." }
        countDownLeft(left2)
    }

    abstract val takeEndTime: String?
    abstract val pushArriveTime: Long?
    abstract val countDownMillis: Long?
    abstract val orderItems: List<BusinessInfo>
    abstract val takeType: Int?
    abstract val trackExtra: JsonObject?
    abstract val overallUiInfo: OverallUIInfo
    abstract val orderPosition: Int?

    fun onOrderInfoUpdated(orderInfo: T) {
        this.orderInfo = orderInfo

        // takeEndTime is parsed as a millisecond timestamp with safelyToLong and then becomes the
        // start argument of startCountDown.
        startCountDown(takeEndTime?.safelyToLong(), countDownMillis, pushArriveTime)
    }

    fun reportAlgoShown() {
        AlgoAssignOrderReportUtils.reportAssignment(orderItems, shouldAutoReport())
    }

    fun reportAlgo(reason: Int) {
        AlgoAssignOrderReportUtils.reportDeclineAndAbort(
            orderItems,
            shouldAutoReport(),
            takeType,
            orderPosition,
            reason
        )
    }

    /**
     * Posts a message only for Result.Error and returns the same instance in every case, which
     * lets it sit inside a map.
     */
    fun <U> processException(e: Result<U>): Result<U> {
        if (e is Result.Error) {
            // Network loss and the three listed business codes each get their own message; every
            // other business code and any other exception fall back to the generic accept-failed
            // text.
            when (val exception = e.exception) {
                is NoNetworkException -> {
                    mutableErrorMessage.postValue(Utils.getResString(R.string.network_error))
                }
                is BizException -> {
                    when {
                        RetCodeUtils.matchesErrorCode(exception.code, 21170009) -> {
                            mutableErrorMessage.postValue(Utils.getResString(R.string.accept_order_exceed_limit))
                        }
                        RetCodeUtils.matchesErrorCode(exception.code, 21190001) -> {
                            mutableErrorMessage.postValue(Utils.getResString(R.string.accept_order_insufficient_wallet_balance))
                        }
                        RetCodeUtils.matchesErrorCode(exception.code, 31170009) -> {
                            mutableErrorMessage.postValue(Utils.getResString(R.string.driver_wallet_deposit_failed))
                        }
                        else -> {
                            mutableErrorMessage.postValue(Utils.getResString(R.string.accept_order_failed))
                        }
                    }
                }
                else -> {
                    mutableErrorMessage.postValue(Utils.getResString(R.string.accept_order_failed))
                }
            }
            // The log runs for every error, whichever message was chosen.
            LogManager.logInfo(TAG) { "Filter result throws an ${e.exception.javaClass.simpleName}, msg: ${e.exception.message}" }
        }
        return e
    }

    open fun trackEvent(actionType: String? = null, actionId: String? = null, value: JsonObject?) {
        TrackerUtils.trackUserBehavior(
            "foody_driver_new_order",
            targetType = actionId,
            operation = actionType,
            data = value
        )
    }

    /**
     * isProcessing is written directly so the main-thread loop sees it at once, while the LiveData
     * updates are posted and arrive later.
     */
    fun beginProcessing() {
        isProcessing = true
        mutableProcessing.postValue(true)
        mutableCountDownText.postValue("")
    }

    @Volatile
    private var isProcessing = false

    override fun onCleared() {
        super.onCleared()
        LogManager.logDebug(TAG) { "onCleared()" }
    }

    /**
     * Subclasses use this to act on an order for the given dialog.
     */
    abstract fun dispatchOrderAction(orderId: String?, dialogStub: PopupBase)
}
