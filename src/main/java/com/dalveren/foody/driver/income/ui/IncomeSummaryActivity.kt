/*
 * Shows a driver's income summary with a day tab and a week tab, driven by a shared
 * IncomeSummaryViewModel. The inner Handler receives clicks from the data-bound layouts and both
 * adapters and forwards them to the view model. Its Observer fields react to LiveData by swapping
 * the horizontal selector list's adapter, refreshing the adapters and scrolling to the selected
 * day or week. The daily and weekly detail views are ViewStubs that get their own bindings when
 * inflated; the weekly one wires a chart that follows the selected week and opens a day's detail
 * when a date is tapped. onCreate sets the content, then bindingUI creates the adapters and
 * registers the observers, and only then starts the fetch.
 */
package com.dalveren.foody.driver.income.ui

import android.content.res.Resources
import android.os.Bundle
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import chart.SelectorDecoration
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.income.EnumIncomeSummaryTab
import com.dalveren.foody.driver.income.IncomeExtensions
import com.dalveren.foody.driver.income.IncomeSummaryViewModel
import com.dalveren.foody.driver.income.business.DriverIncomeDayData
import com.dalveren.foody.driver.income.ui.chart.ChartBox
import com.dalveren.foody.driver.tracker.TrackerUtils
import vn.foody.delivery.R
import app.databinding3.IncomeSummaryBinding
import app.databinding3.IncomeDailyDetailBinding
import app.databinding3.IncomeWeeklyDetailBinding
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import income.DayIncomeExt
import income.WeekDataExt
import income.adapter.DayAdapter
import income.adapter.WeekAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.gson.JsonObject
import base.BaseActivity
import java.util.Date

/**
 * Lets ARouter open this screen by this path string.
 */
@Route(path = "/driver/income_summary")
class IncomeSummaryActivity : BaseActivity() {

    companion object {
        /**
         * Log tag for the debug lines in Handler and bindingUI.
         */
        const val TAG = "IncomeSummaryActivity"
    }

    /**
     * Obtained through viewModels(), so it is scoped to this activity and outlives configuration
     * changes.
     */
    private val viewModel: IncomeSummaryViewModel by viewModels()

    /**
     * The same instance goes to the main binding, both detail bindings and both adapters, so every
     * UI callback reaches this one view model.
     */
    val inputHandler: Handler = Handler()

    /**
     * Assigned in bindingUI before the observers that call notifyDataSetChanged on it are
     * registered; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dayAdapter: DayAdapter

    lateinit var weekAdapter: WeekAdapter

    /**
     * Declared inner so it can reach the activity's viewModel, adapters, autoScrollLLM and
     * findViewById.
     */
    inner class Handler {

        /**
         * Each observer is built once from a method reference, and that same instance is passed to
         * observe in bindingUI.
         */
        val tabObserver = Observer<EnumIncomeSummaryTab?>(::onTabChanged)

        val fetchStateObserver = Observer(::onFetchStateChanged)

        val dayDataObserver = Observer<List<DriverIncomeDayData>?>(::onDayDataChanged)

        val weekDataObserver = Observer<List<WeekDataExt>?>(::onWeekDataChanged)

        fun onBack() {
            onBackPressed()
        }

        fun reload() {
            viewModel.onOrdersCompletedClick()
        }

        /**
         * Updates the view model's tab first, then scrolls; the scroll does nothing while the
         * selector has no layout manager.
         */
        fun switchTab(tab: EnumIncomeSummaryTab) {
            viewModel.onTabSelected(tab)
            scrollToTab(tab)
        }

        fun resetChart() {
            findViewById<ChartBox>(R.id.chart_box).onBlankClick()
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun selectDayFromChart(day: DayIncomeExt) {
            viewModel.onDaySelected(day)
            viewModel.scrollToSelectedDay(autoScrollLLM, findViewById(R.id.selector))
        }

        /**
         * Unlike selectDayFromChart, this first switches to the DAY tab; the weekly chart's date
         * taps call it.
         */
        fun showDayDetail(day: DayIncomeExt) {
            viewModel.onTabSelected(EnumIncomeSummaryTab.DAY)
            viewModel.onDaySelected(day)
            viewModel.scrollToSelectedDay(autoScrollLLM, findViewById(R.id.selector))
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun selectWeek(week: WeekDataExt) {
            viewModel.onWeekSelected(week)
            viewModel.scrollToSelectedWeek(autoScrollLLM, findViewById(R.id.selector))
        }

        /**
         * A null tab leaves the adapter as it is. Only WEEK also reassigns the shared
         * autoScrollLLM as the layout manager.
         */
        private fun onTabChanged(tab: EnumIncomeSummaryTab?) {
            when (tab) {
                EnumIncomeSummaryTab.DAY -> {
                    findViewById<RecyclerView>(R.id.selector).adapter = dayAdapter
                }
                EnumIncomeSummaryTab.WEEK -> {
                    findViewById<RecyclerView>(R.id.selector).adapter = weekAdapter
                    findViewById<RecyclerView>(R.id.selector).layoutManager = autoScrollLLM
                    LogManager.logDebug(TAG) { "mTabObserver WEEK" }
                }
                else -> {}
            }
        }

        /**
         * Null states return before the view model sees them. For UN_FETCH it waits 300 ms on the
         * main dispatcher and then scrolls to the current tab's selection. The job runs in
         * lifecycleScope, so it is cancelled if the activity is destroyed.
         */
        private fun onFetchStateChanged(fetchState: EnumIncomeSummaryFetchState?) {
            viewModel.onFetchStateChanged(fetchState ?: return)
            if (EnumIncomeSummaryFetchState.UN_FETCH == fetchState) {
                lifecycleScope.launch(HandlerDispatchers.mainDispatcher) {
                    delay(300)
                    scrollToTab(viewModel.tab.value)
                }
            }
        }

        /**
         * The list argument is not read; only a full refresh of dayAdapter is requested.
         */
        private fun onDayDataChanged(data: List<DriverIncomeDayData>?) {
            dayAdapter.notifyDataSetChanged()
        }

        private fun onWeekDataChanged(data: List<WeekDataExt>?) {
            weekAdapter.notifyDataSetChanged()
        }

        /**
         * Returns early when the selector has no layout manager; bindingUI assigns one as its last
         * step.
         */
        private fun scrollToTab(tab: EnumIncomeSummaryTab?) {
            findViewById<RecyclerView>(R.id.selector).layoutManager ?: return
            when (tab) {
                EnumIncomeSummaryTab.DAY -> viewModel.scrollToSelectedDay(
                    autoScrollLLM, findViewById(R.id.selector)
                )
                EnumIncomeSummaryTab.WEEK -> viewModel.scrollToSelectedWeek(
                    autoScrollLLM, findViewById(R.id.selector)
                )
                else -> {}
            }
        }
    }

    /**
     * A single horizontal, non-reversed layout manager shared by the selector and every scroll
     * call.
     */
    val autoScrollLLM = AutoScrollLayoutManager(this, RecyclerView.HORIZONTAL, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, it logs the error, finishes the activity and returns
        // before any binding, observer or fetch is set up.
        val binding =
            try {
                DataBindingUtil.setContentView<IncomeSummaryBinding>(this, R.layout.activity_income_summary)
            } catch (e: Resources.NotFoundException) {
                AOPHelper.logException(e)
                AOPHelper.safelyFinishActivity(this)
                return
            }

        binding.handler = inputHandler
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets LiveData used in the layout expressions update the
        // views.
        binding.lifecycleOwner = this

        val toolbar = findViewById<RobotoToolBar>(R.id.toolbar)
        adaptImmersion(toolbar, resources.getString(R.string.income_summary))

        // Runs before fetchStatDates, so adapters and observers exist before any data arrives.
        bindingUI()
        viewModel.observeHubIncomeImpression(this)

        // Starts loading data; the adapters and observers created above then receive the results.
        viewModel.fetchStatDates()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()

        // Every resume logs a view; the WEEK tab also logs a week impression.
        TrackerUtils.trackUserBehavior("foody_driver_income_summary", operation = "view")
        if (viewModel.tab.value == EnumIncomeSummaryTab.WEEK) {
            TrackerUtils.trackUserBehavior(
                "foody_driver_income_summary",
                pageSection = "week",
                operation = "impression"
            )
        }
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    /**
     * Creates the adapters, registers the four LiveData observers, prepares the two detail stubs
     * and finally sets up the selector list.
     */
    private fun bindingUI() {
        dayAdapter = DayAdapter(viewModel, inputHandler)
        weekAdapter = WeekAdapter(viewModel, inputHandler)

        viewModel.tab.observe(this, inputHandler.tabObserver)
        viewModel.fetchState.observe(this, inputHandler.fetchStateObserver)
        viewModel.days.observe(this, inputHandler.dayDataObserver)
        viewModel.weeks.observe(this, inputHandler.weekDataObserver)
        // The listener must be attached before the stub inflates. If bind returns null, the
        // inflated view is left without a view model or handler.
        findViewById<ViewStub>(R.id.layout_daily_detail).setOnInflateListener { _, inflated ->
            val binding = DataBindingUtil.bind<IncomeDailyDetailBinding>(inflated) ?: return@setOnInflateListener
            binding.viewModel = viewModel
            binding.handler = inputHandler
            binding.lifecycleOwner = this
        }
        findViewById<ViewStub>(R.id.layout_weekly_detail).setOnInflateListener { _, inflated ->
            LogManager.logDebug(TAG) { "layout_weekly_detail Inflated" }
            val binding = DataBindingUtil.bind<IncomeWeeklyDetailBinding>(inflated) ?: return@setOnInflateListener
            binding.viewModel = viewModel
            binding.handler = inputHandler
            binding.lifecycleOwner = this
            val chartBox = binding.root.findViewById<ChartBox?>(R.id.chart_box)
            chartBox?.onClickListener = object : ChartBox.OnDateClickListener {
                override fun onDateClick(date: Date) {
                    // Looks for the day in the currently selected week whose calendarDate equals
                    // the tapped date; with no match, the tap is ignored and nothing is tracked.
                    val weekData = viewModel.selectedWeek.value?.dayExts?.find { date == it.calendarDate }
                        ?: return
                    inputHandler.showDayDetail(weekData)
                    val jo = JsonObject()
                    jo.addProperty("week_before", viewModel.weekBefore)
                    // Sends the matched day as epoch milliseconds.
                    jo.addProperty("day_selected", weekData.calendarDate?.time)
                    TrackerUtils.trackUserBehavior(
                        "foody_driver_income_summary",
                        "week",
                        "income_trend_tooltip",
                        "click",
                        jo
                    )
                }
            }
            binding.root.findViewById<ChartBox?>(R.id.chart_box)?.onTrendClickListener = object : ChartBox.OnTrendClickListener {
                override fun onTrendClick(add: Boolean) {
                    // Only reports taps where add is true and weekBefore is non-negative; for
                    // example, add true with weekBefore -1 logs nothing.
                    if (add && viewModel.weekBefore >= 0) {
                        val jo = JsonObject()
                        jo.addProperty("week_before", viewModel.weekBefore)
                        TrackerUtils.trackUserBehavior(
                            "foody_driver_income_summary",
                            "week",
                            "income_trend",
                            "click",
                            jo
                        )
                    }
                }
            }
            // Registered inside the inflation listener, so the chart starts following selectedWeek
            // only once the weekly stub has been inflated.
            viewModel.selectedWeek.observe(this, Observer<WeekDataExt?> {
                LogManager.logDebug(TAG) { "selectedWeekData changed" }
                // toChartData is reached through with(IncomeExtensions); a null week gives null
                // chart data, and the chart is then left unchanged.
                val chartData = with(IncomeExtensions) { it?.toChartData(this@IncomeSummaryActivity) }
                if (chartData != null) {
                    // Marks an item as having data when any dayExt of the selected week has the
                    // same date. For example, with seven item dates and dayExts only for the first
                    // two, only those two items get hasData = true.
                    chartData.items.forEach {
                        var hasData = false
                        viewModel.selectedWeek.value?.dayExts?.forEach { dayExt ->
                            if (dayExt.calendarDate == it.date) {
                                hasData = true
                            }
                        }
                        LogManager.logDebug(TAG) { "hasData $hasData" }

                        it.hasData = hasData
                    }
                    binding.root.findViewById<ChartBox?>(R.id.chart_box)?.setChartData(chartData)
                }
            })
        }
        // Until this runs, scrollToTab returns early because the selector has no layout manager.
        findViewById<RecyclerView>(R.id.selector).layoutManager = autoScrollLLM
        // Adds the decoration once here, while the adapters are swapped in and out by the tab
        // observer.
        findViewById<RecyclerView>(R.id.selector).addItemDecoration(SelectorDecoration(this))


    }
}
