/*
 * Shows a daily performance report for the date held in selectedCal and refreshes it on demand.
 * onCreate wires the app bar, the date picker, pull-to-refresh and the working-time link, then
 * calls loadPerformance, which sets the presenter's use case report date and runs it; results come
 * back through showPerformance or showEmptyState. showPerformance fills the working-time, order
 * and auto-accept sections through bindRows and stores the online-time and bad-weather parts in
 * the static PerformanceCache, which onDestroy clears. Repeated view lookups go through
 * findCachedViewById.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.performance

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.delivery.core.common.time.DateUtil
import app.delivery.core.util.DateFormatType
import app.delivery.core.data.hub.model.HubPerformance
import core.delivery.app.di.app.component.DaggerAppComponent
import app.delivery.core.presentation.base.BaseActivity
import app.delivery.core.presentation.ui.home.profile.hub.performance.DatePickerListener
import app.delivery.core.presentation.ui.home.profile.hub.performance.PerformanceCache
import app.delivery.core.presentation.ui.home.profile.hub.performance.PerformanceCallback
import app.delivery.core.presentation.ui.home.profile.hub.performance.PerformancePresenter
import app.delivery.core.presentation.ui.home.profile.hub.performance.PerformanceView
import com.pellavio.delivery.FdApplication
import com.pellavio.delivery.presentation.ui.home.profile.hub.performance.view.FdHubBadWeatherRowView
import com.pellavio.delivery.presentation.ui.home.profile.hub.performance.view.FdHubPerformanceRowView
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView
import java.util.Calendar
import java.util.Date
import vn.foody.delivery.R

class FdHubPerformanceActivity : BaseActivity<PerformancePresenter>(), PerformanceView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Report date, starting at the current moment; the picker's start values, the tvDate text and
     * the request date are all read from it.
     */
    val selectedCal: Calendar = Calendar.getInstance()

    /**
     * Created lazily by findCachedViewById and keyed by view id.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Injection targets the presenter rather than the activity, and the cast requires the
     * repository component to be a DaggerAppComponent.
     */
    override fun injectDependencies() {
        // The presenter makes its own use case; the component has nothing more to give it.
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }

    override fun createPresenter(): PerformancePresenter = PerformancePresenter(this)

    override fun onCreate(data: Bundle?) {
        super.onCreate(data)
        setContentView(R.layout.fd_activity_hub_performance)

        findViewById<TextView>(R.id.tv_app_bar_title).setText(R.string.fd_label_hub_performance)

        findViewById<View>(R.id.iv_app_bar_back).apply {
            setOnClickListener { finish() }
        }

        findViewById<ImageView>(R.id.iv_app_bar_right).apply {
            visibility = View.VISIBLE

            setImageResource(R.drawable.fd_ic_calendar)

            // Date picker for the report date, no later than today
            setOnClickListener {
                // Calendar.MONTH and the picker both count months from 0, so the current selection
                // can be passed through unchanged.
                DatePickerDialog(this@FdHubPerformanceActivity, DatePickerListener(this@FdHubPerformanceActivity),
                        selectedCal.get(Calendar.YEAR),
                        selectedCal.get(Calendar.MONTH),
                        selectedCal.get(Calendar.DAY_OF_MONTH))
                        .apply {
                            datePicker.maxDate = Date().time

                            show()
                        }
            }
        }

        (findCachedViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout)
                .setOnRefreshListener(this)

        (findCachedViewById(R.id.tvDate) as TextView).apply {
            // Shown as day-month-year, while loadPerformance sends the same instant as
            // year-month-day.
            text = DateUtil.formatDate(selectedCal.timeInMillis, DateFormatType.DD_MM_YYYY)
        }

        (findCachedViewById(R.id.viewRowWorkingTime) as FdProfileRowView).apply {
            setOnClickListener {
                startActivity(Intent(this@FdHubPerformanceActivity, FdHubOnlineTimeActivity::class.java))
            }
        }

        findViewById<TextView>(R.id.tv_empty_data)
                .setText(R.string.fd_label_empty_hub_performance)

        loadPerformance()
    }

    override fun onDestroy() {
        // The cache is static, so it is emptied here to keep this screen's report from staying
        // behind after the activity ends.
        PerformanceCache.timelineInfo = null
        PerformanceCache.breakTimeInfo = null

        super.onDestroy()
    }

    /**
     * The swipe spinner is stopped at once; loadPerformance shows the presenter's own loading
     * indicator instead.
     */
    override fun onRefresh() {
        (findCachedViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout)
                .isRefreshing = false

        loadPerformance()
    }

    override fun showPerformance(reply: HubPerformance) {
        findCachedViewById(R.id.layoutEmptyData)!!.visibility = View.GONE

        (findCachedViewById(R.id.scrollView) as NestedScrollView).visibility = View.VISIBLE

        // Saved before any rows are built, so the cache holds this reply even if a later binding
        // step throws.
        PerformanceCache.timelineInfo = reply.onlineTime
        PerformanceCache.breakTimeInfo = reply.badWeather

        (findCachedViewById(R.id.viewRowWorkingTime) as FdProfileRowView)
                .bindRows(findCachedViewById(R.id.layoutWorkingTime) as LinearLayout,
                        findCachedViewById(R.id.dividerWorkingTime)!!, reply.workingTimes)

        (findCachedViewById(R.id.layoutWorkingTime) as LinearLayout).apply {
            // Only reached when bindRows added at least one working-time row; with null or empty
            // workingTimes the section is already hidden and no bad-weather row is appended.
            if (childCount > 0) {
                val rowView = LayoutInflater.from(this@FdHubPerformanceActivity)
                        .inflate(R.layout.fd_view_hub_bad_weather_row,
                                findCachedViewById(R.id.layoutWorkingTime) as LinearLayout, false) as FdHubBadWeatherRowView

                rowView.apply {
                    setBackgroundResource(R.drawable.fd_sel_default)

                    setOnClickListener {
                        startActivity(Intent(this@FdHubPerformanceActivity, FdHubBadWeatherBreakTimeActivity::class.java))
                    }

                    // Unlike the list fields, badWeather is read without a null check.
                    val breakTitle = reply.badWeather.breakTitle

                    // Both note values are null, so this row carries only a name and a value.
                    setData(FdHubBadWeatherRowView.UiModel(breakTitle.name.text, breakTitle.name.color,
                            breakTitle.value.text, breakTitle.value.color, null, null))
                }

                (findCachedViewById(R.id.layoutWorkingTime) as LinearLayout)
                        .addView(rowView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        (findCachedViewById(R.id.viewRowOrder) as FdProfileRowView)
                .bindRows(findCachedViewById(R.id.layoutOrder) as LinearLayout,
                        findCachedViewById(R.id.dividerOrder)!!, reply.orders)

        (findCachedViewById(R.id.viewRowAutoAccept) as FdProfileRowView)
                .bindRows(findCachedViewById(R.id.layoutAutoAccept) as LinearLayout,
                        findCachedViewById(R.id.dividerAutoAccept)!!, reply.autoAccepts)

        // A null, empty or whitespace-only warning such as "  " hides the label; any other text is
        // shown as is.
        if (reply.warning.isNullOrBlank().not()) {
            (findCachedViewById(R.id.tvWarning) as TextView).apply {
                visibility = View.VISIBLE

                text = reply.warning
            }
        } else {
            (findCachedViewById(R.id.tvWarning) as TextView).visibility = View.GONE
        }
    }

    override fun showEmptyState() {
        findCachedViewById(R.id.layoutEmptyData)!!.visibility = View.VISIBLE

        (findCachedViewById(R.id.scrollView) as NestedScrollView).visibility = View.GONE
    }

    // Requests the daily performance report for the selected date
    fun loadPerformance() {
        // Builds the request date, so a selected day of 5 March 2024 is sent as its year-month-day
        // form.
        DateUtil.formatDate(selectedCal.timeInMillis, DateFormatType.YYYY_MM_DD)
                .let {
                    (presenter as PerformancePresenter).apply {
                        view.showLoading()

                        getHubDailyPerformanceUC.reportDate = it

                        // The subscription is held in the presenter's compositeDisposable, and the
                        // callback gets the presenter so that it can route the reply back to this
                        // view.
                        compositeDisposable.add(getHubDailyPerformanceUC.execute(PerformanceCallback(this), true, true))
                    }
                }
    }

    /**
     * Rebuilds one section, with the receiver as its header row: existing rows are cleared first
     * so reloads don't stack duplicates. For example, three items give three rows and make the
     * header, layout and divider visible, while null or empty items leave all three hidden.
     */
    fun View.bindRows(layout: LinearLayout, divider: View, items: List<HubPerformance.PerformanceInfo>?) {
        layout.removeAllViews()

        items?.forEach { item ->
            item.let {
                (LayoutInflater.from(this@FdHubPerformanceActivity)
                        .inflate(R.layout.fd_view_hub_performance_row, layout, false) as FdHubPerformanceRowView)
                        .apply {
                            // Name and value keep their own colours; the note is optional, and a
                            // missing note gives null text and colour.
                            setData(FdHubPerformanceRowView.UiModel(it.name.text, it.name.color,
                                    it.value.text, it.value.color, item.note?.text, item.note?.color))
                        }
            }.let {
                layout.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        (if (layout.childCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }).also {
            visibility = it

            layout.visibility = it

            divider.visibility = it
        }
    }

    // Looks views up once and keeps them by id
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
