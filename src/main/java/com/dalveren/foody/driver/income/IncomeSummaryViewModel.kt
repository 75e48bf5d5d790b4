/*
 * Holds the state of a driver's income summary screen: tab, day and week lists, current selections
 * and a fetch state that drives the loading and empty views. fetchStatDates sets FETCHING on the
 * main thread and asks IncomeSummaryRepo for a date range on the IO dispatcher. onFetchResult then
 * sends the result to onFetchFailure or onFetchSuccess, and each of these hops back to the main
 * dispatcher and ends by setting UN_FETCH. The FETCHING state is the shared guard that keeps a
 * second fetch from starting. Selection handlers update LiveData and send tracking events, and the
 * scroll helpers move a RecyclerView to the selected item.
 */
package com.dalveren.foody.driver.income

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.combined
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.getCombinedScope
import androidx.lifecycle.launch
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import com.dalveren.android.react.service.IReactService
import com.dalveren.apm.base.gson.append
import com.dalveren.foody.driver.income.business.DriverIncomeResponse
import com.dalveren.foody.driver.income.business.DriverIncomeResponseData
import com.dalveren.foody.driver.income.business.IncomeSummaryRepo
import com.dalveren.foody.driver.income.ui.AutoScrollLayoutManager
import com.dalveren.foody.driver.income.ui.EnumIncomeSummaryFetchState
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.widgets.ToastUtil
import income.DayIncomeExt
import income.WeekDataExt
import kotlinx.coroutines.Job
import com.google.gson.JsonObject

private const val tag = "IncomeSummaryViewModel"

class IncomeSummaryViewModel : ViewModel() {
    private val mutableTab = MutableLiveData<EnumIncomeSummaryTab>()
    val tab: LiveData<EnumIncomeSummaryTab> = mutableTab

    private val mutableDays = MutableLiveData<List<DayIncomeExt>?>()
    val days: LiveData<List<DayIncomeExt>?> = mutableDays

    private val mutableWeeks = MutableLiveData<List<WeekDataExt>?>()
    val weeks: LiveData<List<WeekDataExt>?> = mutableWeeks

    private val mutableSelectedDay = MutableLiveData<DayIncomeExt>()
    val selectedDay: LiveData<DayIncomeExt> = mutableSelectedDay

    /**
     * Emits true only when the selected day is non-null and hasContent() is true.
     * distinctUntilChanged sits before map, so a switch between two different days that both have
     * content emits true again.
     */
    private val selectedDayExt = mutableSelectedDay.distinctUntilChanged().map { dayDataExt: DayIncomeExt? ->
        // No day is selected when the range has none.
        with(IncomeExtensions) { dayDataExt?.hasContent() == true }
    }

    /**
     * Nothing in this class reads or writes these three values. They start as false, "0" and
     * false.
     */
    val mutableHasData = MutableLiveData(false)
    val mutableAmount = MutableLiveData("0")
    val mutableShowAmount = MutableLiveData(false)
    /** The selected day whose fees last set the three values above. */
    var feeDay: DayIncomeExt? = null

    private val mutableSelectedWeek = MutableLiveData<WeekDataExt?>()
    val selectedWeek: LiveData<WeekDataExt?> = mutableSelectedWeek

    //占位图及loading状态切换
    private val mutableFetchState = MutableLiveData(EnumIncomeSummaryFetchState.UN_FETCH)
    val fetchState: LiveData<EnumIncomeSummaryFetchState> = mutableFetchState

    private val mutableEmptyVisible = MutableLiveData(false)
    val emptyVisible: LiveData<Boolean> = mutableEmptyVisible
    private val mutableLoading = MutableLiveData(false)
    val loading: MutableLiveData<Boolean> = mutableLoading

    /**
     * Set only in onWeekSelected, as the number of weeks between the selected week and the last
     * week. It keeps its old value when the chosen week is not in the list.
     */
    var weekBefore: Int = 0
        private set

    /**
     * Ensures the week-tab impression is sent at most once for each ViewModel instance.
     */
    private var firstTabImpression = true

    /**
     * Sends a hub_income impression each time selectedDayExt delivers true. LiveData also delivers
     * the current value when the owner becomes active again, so the event can repeat after the
     * lifecycle resumes.
     */
    fun observeHubIncomeImpression(lifecycleOwner: LifecycleOwner) {
        selectedDayExt.observe(lifecycleOwner) {
            if (it) {
                TrackerUtils.trackUserBehavior(
                    "foody_driver_hub_schedule",
                    targetType = "hub_income",
                    operation = "impression",
                    data = JsonObject().append("driver_id", LoginRepository.loginData.getUserIdText())
                )
            }
        }
    }

    @MainThread
    fun fetchStatDates() {
        LogManager.logDebug(tag) {
            "fetchStatDates() >>> fetch.state[${fetchState.value}] days.size[${days.value?.size}]"
        }

        // FETCHING is set before the coroutine starts, so a second call on the main thread returns
        // here until the result handlers write UN_FETCH.
        if (fetchState.value == EnumIncomeSummaryFetchState.FETCHING) {
            return
        }

        // A fetch only happens while no days are loaded. Once a non-empty list is set, later calls
        // do nothing.
        if (days.value.isNullOrEmpty()) {
            val now = NtpTimeProvider.getNtpTime()
            // The start date uses an offset of -27 from the current NTP time, and the end date
            // uses no offset. Both depend on IncomeExtensions.msToDateString and can come back
            // null or blank.
            val dateStart = with(IncomeExtensions) {
                msToDateString(now, -27)
            }
            val dateEnd = with(IncomeExtensions) {
                msToDateString(now)
            }
            LogManager.logWarning(tag) { "fetchStatDates() >>> dateStart[$dateStart] dateEnd[$dateEnd]" }

            if (!dateStart.isNullOrBlank() && !dateEnd.isNullOrBlank()) {
                mutableFetchState.value = EnumIncomeSummaryFetchState.FETCHING
                // The repository call and onFetchResult both run on the IO dispatcher, which is
                // why the result handlers are marked @WorkerThread.
                getCombinedScope().combined(LoginScope).launch(dispatcher = HandlerDispatchers.ioDispatcher) {
                    val r = IncomeSummaryRepo.getIncomeSummary(
                        srt = dateStart,
                        end = dateEnd,
                    )
                    onFetchResult(r, dateStart, dateEnd)
                }
            } else {
                // When either date is blank, only a toast is shown. The fetch state is left as it
                // was, so a later call can try again.
                if (AppContextHolder.isForeground()) {
                    ToastUtil.showToast(
                        ctx = AppContextHolder.requireContext(),
                        text = "only show when debug: invalid date: dateStart[$dateStart] dateEnd[$dateEnd]",
                        0
                    )
                } else {
                    ToastUtil.showTextResToast(
                        context = AppContextHolder.requireContext(),
                        R.string.network_error,
                        0
                    )
                }
            }
        }
    }

    @MainThread
    fun onDaySelected(day: DayIncomeExt) {
        LogManager.logDebug(tag) { "onDaySelected" }
        if (mutableSelectedDay.value != day) {
            mutableSelectedDay.value = day
        }
        days.value?.let {
            // day_before counts days from the last entry. With 28 days, choosing index 25 gives 27
            // - 25 = 2. The event is sent even when the day was already selected, but not for a
            // day that is missing from the list.
            val maxIndex = it.size - 1
            val selectedIndex = it.indexOf(day)
            if (selectedIndex != -1) {
                val obj = JsonObject()
                obj.addProperty("day_before", maxIndex - selectedIndex)
                TrackerUtils.trackUserBehavior(
                    "foody_driver_income_summary",
                    targetType = "day_selected",
                    operation = "click",
                    data = obj
                )
            }
        }
    }

    @WorkerThread
    private fun onFetchResult(
        result: Result<DriverIncomeResponse>,
        dateStart: String,
        dateEnd: String
    ) {
        // Three cases count as failure: a failed Result (its exception message is passed), a null
        // response, and a non-zero code (its msg is passed). Only code 0 reaches onFetchSuccess,
        // and its data may still be null.
        if (result.isFailure) {
            onFetchFailure(result.exceptionOrNull()?.message, dateStart, dateEnd)
        } else {
            val rsp = result.getOrNull()
            if (rsp == null) {
                onFetchFailure("empty DriverIncomeResponse", dateStart, dateEnd)
            } else {
                LogManager.logDebug(tag) {
                    "onFetchResult() >>> rsp:${rsp}"
                }
                if (rsp.code != 0) {
                    onFetchFailure(rsp.msg, dateStart, dateEnd)
                } else {
                    onFetchSuccess(rsp.data)
                }
            }
        }
    }

    /**
     * Maps the fetch state to the loading and empty flags. For UN_FETCH, the empty view shows when
     * days is null or has no items. Any other state leaves both flags unchanged.
     */
    @MainThread
    fun onFetchStateChanged(state: EnumIncomeSummaryFetchState) {
        when (state) {
            EnumIncomeSummaryFetchState.FETCHING -> {
                mutableLoading.value = true
                mutableEmptyVisible.value = false
            }
            EnumIncomeSummaryFetchState.UN_FETCH -> {
                mutableLoading.value = false
                val size = days.value?.size ?: 0
                mutableEmptyVisible.value = size <= 0
            }
            else -> {}
        }
    }

    @WorkerThread
    private fun onFetchFailure(reason: String?, dateStart: String, dateEnd: String): Job =
        getCombinedScope().combined(LoginScope).launch(dispatcher = HandlerDispatchers.mainDispatcher) {
            LogManager.logInfo(tag) {
                "onFetchFailure() >>> fetch[$dateStart ~ $dateEnd] failure for some reason:$reason"
            }

            if (AppContextHolder.isForeground()) {
                ToastUtil.showToast(
                    ctx = AppContextHolder.requireContext(),
                    text = "only show when debug: invalid date: dateStart[$dateStart] dateEnd[$dateEnd]",
                    0
                )
            } else {
                ToastUtil.showTextResToast(
                    context = AppContextHolder.requireContext(),
                    R.string.network_error,
                    0
                )
            }

            // UN_FETCH is written last, so the guard in fetchStatDates lets a retry through only
            // after the toast has been shown.
            mutableFetchState.value = EnumIncomeSummaryFetchState.UN_FETCH
        }

    @WorkerThread
    fun onFetchSuccess(data: DriverIncomeResponseData?) {
        // A null payload or a driver mismatch only resets the fetch state and leaves days
        // untouched. Because days stays empty, the next fetchStatDates call fetches again.
        if (data == null) {
            LogManager.logFatal(tag) { "onFetchSuccess() >>> DriverIncomeResponseData is null" }
            getCombinedScope().combined(LoginScope).launch(dispatcher = HandlerDispatchers.mainDispatcher) {
                mutableFetchState.value = EnumIncomeSummaryFetchState.UN_FETCH
            }
            return
        }

        // The response is dropped unless its driverId is non-blank and equal to the id of the user
        // who is logged in now.
        if (data.driverId.isNullOrBlank() || data.driverId != LoginRepository.loginData.getUserIdText()) {
            LogManager.logFatal(tag) {
                "onFetchSuccess() >>> driverId[${data.driverId}] didn't match current login user:${LoginRepository.loginData.getUserIdText()}"
            }
            getCombinedScope().combined(LoginScope).launch(dispatcher = HandlerDispatchers.mainDispatcher) {
                mutableFetchState.value = EnumIncomeSummaryFetchState.UN_FETCH
            }
            return
        }

        // Each entry is wrapped in DayIncomeExt, passed through fillMissingDays, then
        // sortByDate(false). If dataInfo is null, dayList and weekList are both null.
        val dayList = data.dataInfo
            ?.map {
                DayIncomeExt(it)
            }
            ?.let { dayList ->
                with(IncomeExtensions) { dayList.fillMissingDays() }
            }
            ?.let { dayList ->
                with(IncomeExtensions) { dayList.sortByDate(false) }
            }
        // Weeks are built from the finished day list, so both lists come from the same days.
        val weekList = dayList?.let { dayList ->
            with(IncomeExtensions) {
                groupByWeek(dayList)
            }
        }

        val tabInit = EnumIncomeSummaryTab.DAY
        // The last element of each list becomes the first selection. An empty list gives null.
        val dayInit = dayList?.lastOrNull()
        val weekInit = weekList?.lastOrNull()

        // The lists are built on the worker thread, and all LiveData is set in one main-thread
        // block. Fetch state is written last, so an UN_FETCH observer that reads days already sees
        // the new list.
        getCombinedScope().combined(LoginScope).launch(dispatcher = HandlerDispatchers.mainDispatcher) {
            mutableTab.value = tabInit
            mutableDays.value = dayList
            mutableWeeks.value = weekList
            mutableSelectedDay.value = dayInit
            mutableSelectedWeek.value = weekInit
            mutableFetchState.value = EnumIncomeSummaryFetchState.UN_FETCH
        }
    }

    @MainThread
    fun onOrdersCompletedClick() {
        // The click is tracked before any checks, so it is counted even when no page opens.
        TrackerUtils.trackUserBehavior(
            "foody_driver_income_summary",
            targetType = "order_completed",
            operation = "click"
        )

        val data = selectedDay.value
        if (data == null) {
            LogManager.logFatal(tag) { "onOrdersCompletedClick() >>> empty select day data" }
            if (AppContextHolder.isForeground()) {
                ToastUtil.showToast(
                    ctx = AppContextHolder.requireContext(),
                    text = "only show when debug: empty select day data",
                    1
                )
            }
            return
        }

        // A null day and a blank date are handled the same way: a log entry, a toast only in the
        // foreground, and no navigation.
        val date = data.date
        if (date.isNullOrBlank()) {
            LogManager.logFatal(tag) { "onOrdersCompletedClick() >>> empty select day data" }
            if (AppContextHolder.isForeground()) {
                ToastUtil.showToast(
                    ctx = AppContextHolder.requireContext(),
                    text = "only show when debug: empty select day data",
                    1
                )
            }
            return
        }

        LogManager.logDebug(tag) { "onOrdersCompletedClick() >>> portal to OrderHistoryPage with date[${data.date}]" }
        // The page opens only when IReactService can be loaded. Otherwise the click does nothing
        // beyond tracking.
        val ser = SpearServiceLoader.getService(IReactService::class.java)
        ser?.let {
            // The param is a JSON object holding only the date. If toString throws an
            // AssertionError, an empty string is passed to openRNPage instead.
            val param: String = try {
                val obj = JsonObject()
                obj.addProperty("date", data.date)
                obj.toString()
            } catch (ae: AssertionError) {
                LogManager.logInfo(tag) {
                    "onOrdersCompletedClick() >>> AssertionError while encode json to string:${data.date}"
                }
                ""
            }
            it.openRNPage("@shopee-rn/main/ORDER_HISTORY", param)
        }
    }

    @MainThread
    fun onTabSelected(tab: EnumIncomeSummaryTab) {
        LogManager.logDebug(tag) { "onTabSelected" }
        if (mutableTab.value != tab) {
            mutableTab.value = tab
        }

        // The impression is sent the first time the WEEK tab is chosen through this method. Later
        // selections of the tab send nothing.
        if (tab == EnumIncomeSummaryTab.WEEK && firstTabImpression) {
            TrackerUtils.trackUserBehavior(
                "foody_driver_income_summary",
                "week",
                operation = "impression"
            )
            firstTabImpression = false
        }
    }

    @MainThread
    fun onWeekSelected(week: WeekDataExt) {
        LogManager.logDebug(tag) { "onWeekSelected" }
        // Tracking runs even when the week was already selected, but only if the week is found in
        // the weeks list.
        if (mutableSelectedWeek.value != week) {
            mutableSelectedWeek.value = week
        }
        weeks.value?.let {
            //最后一个索引
            val maxIndex = it.size - 1
            val selectedIndex = it.indexOf(week)
            if (selectedIndex != -1) {
                //计算可用的selectedIndex与maxIndex之差
                weekBefore = maxIndex - selectedIndex
                //计算用户选中单周与最后一周相差的周数
                val obj = JsonObject()
                obj.addProperty("week_before", weekBefore)
                // With 4 weeks, choosing index 1 gives week_before = 3 - 1 = 2, and the same value
                // is kept in weekBefore.
                TrackerUtils.trackUserBehavior("foody_driver_income_summary", "week", "week_selected", "click", obj)
            }
        }
    }

    fun onOtherFeeExclamationImpression() {
        TrackerUtils.trackUserBehavior(
            "foody_driver_income_summary",
            "other_fee_exclamation",
            operation = "impression"
        )
    }

    /**
     * Scrolls only when the selected day is found at a position greater than 0. A day at index 0
     * or missing from the list (-1) does not scroll, and neither does a null or empty list.
     */
    fun scrollToSelectedDay(autoLLM: AutoScrollLayoutManager, recyclerView: RecyclerView) {
        val dayList = days.value
        if (dayList.isNullOrEmpty()) {
            return
        }

        val selectedDay = selectedDay.value ?: return
        val selectedPosition = dayList.indexOf(selectedDay)
        if (selectedPosition > 0) {
            autoLLM.smoothScrollToPosition(recyclerView, RecyclerView.State(), selectedPosition)
        }
    }

    /**
     * Follows the same rules as scrollToSelectedDay. A null list, an empty list, a null selection,
     * position 0 or a week not in the list all skip the scroll.
     */
    fun scrollToSelectedWeek(autoLLM: AutoScrollLayoutManager, recyclerView: RecyclerView) {
        val weekList = weeks.value ?: return
        if (weekList.isNullOrEmpty()) {
            return
        }

        val selectedWeek = selectedWeek.value ?: return
        val selectedPosition = weekList.indexOf(selectedWeek)
        if (selectedPosition > 0) {
            autoLLM.smoothScrollToPosition(recyclerView, RecyclerView.State(), selectedPosition)
        }
    }

}
