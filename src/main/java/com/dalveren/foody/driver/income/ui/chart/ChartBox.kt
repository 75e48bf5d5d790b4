/*
 * Draws a row of bars from a ChartDataSource, animates their heights, and shows a floating info
 * bubble above a tapped bar. setChartData stores the source, inflates one item view per entry on
 * the first call only, then rebinds labels and starts one ValueAnimator per bar. animationVersion
 * tags each binding so that height updates from an older binding are dropped. While
 * animationRunning is true, taps on bars and on the blank area are only logged. Bar taps select or
 * deselect a bar and report through OnTrendClickListener, and bubble taps report the entry's date
 * through OnDateClickListener.
 */
package com.dalveren.foody.driver.income.ui.chart

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.log3.LogManager
import chart.ChartDataSource
import chart.ChartViewHolder
import java.util.Date
import kotlin.math.roundToInt
import vn.foody.delivery.R

class ChartBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One holder per inflated item, in the same order as in contentLayout, so a list index is also
     * the position passed to the data source.
     */
    private val chartItems = mutableListOf<ChartViewHolder>()
    private var chartData: ChartDataSource? = null

    /**
     * Each animator's start sets this to true and each animator's end sets it to false, and
     * cancelAnimations clears it; it is public so callers can read it.
     */
    var animationRunning = false
    private var floatInfoView: View? = null
    private val animators = mutableListOf<Animator>()
    private var animationVersion = 0
    /**
     * A value of -1 means no bar is selected and no bubble is shown.
     */
    private var selectedIndex = -1

    private val contentLayout: LinearLayout

    var onTrendClickListener: OnTrendClickListener ?= null
    var onClickListener: OnDateClickListener ?= null

    init {
        // The layout is inflated without a parent, so its root layout params are dropped and are
        // supplied explicitly to addView.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_chart, null)
        addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT))
        contentLayout = view.findViewById(R.id.ll_content)
    }

    /**
     * Listeners are removed before cancel because cancelling a running animator fires
     * onAnimationEnd, which would call animators.remove while forEach is still iterating over the
     * list.
     */
    private fun cancelAnimations() {
        animators.forEach {
            it.removeAllListeners()
            it.cancel()
        }
        animators.clear()
        animationRunning = false
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; at density 2.75, 86dp gives 236.5
     * + 0.5, which becomes 237.
     */
    private fun Int.dpToPx(): Int {
        return (context.resources.displayMetrics.density * this + 0.5f).toInt()
    }

    /**
     * Centres the bubble on the item's middle marker, using a bubble width of 86dp with data or
     * 60dp without; at density 1, an item x of 100 and a marker x of 40 give 140 - 43 = 97.
     */
    private fun calcMidFloatX(position: Int, hasData: Boolean): Float {
        val chartItem = chartItems[position]
        val x = chartItem.rootView.x + chartItem.midMarkerBaseline.x
        val X = if (hasData) { 86.dpToPx() } else { 60.dpToPx() }
        return contentLayout.x + x - X / 2
    }

    /**
     * Raises the bubble by its height, 42dp with data or 28dp without, so that its bottom edge
     * sits on the marker.
     */
    private fun calcFloatY(position: Int, hasData: Boolean): Float {
        val chartItem = chartItems[position]
        val y = chartItem.rootView.y + chartItem.midMarkerBaseline.y
        val Y = if (hasData) { 42.dpToPx() } else { 28.dpToPx() }
        return contentLayout.y + y - Y
    }

    /**
     * Aligns the bubble's right edge with the item's right marker instead of centring it.
     */
    private fun calcRightFloatX(position: Int, hasData: Boolean): Float {
        val chartItem = chartItems[position]
        val x = chartItem.rootView.x + chartItem.rightMarkerBaseline.x
        val X = if (hasData) { 86.dpToPx() } else { 60.dpToPx() }
        return contentLayout.x + x - X
    }

    private fun hideFloatInfo() {
        floatInfoView?.visibility = View.GONE
        selectedIndex = -1
    }

    /**
     * Items are inflated only when the list is empty, so a later source with more entries reuses
     * the existing views; bindChartData skips indices beyond them and hides the extra items.
     */
    private fun initChartItems(chartData: ChartDataSource) {
        if (chartItems.size != 0) {
            return
        }

        for (i in 1..chartData.getCount()) {
            val item = LayoutInflater.from(context)
                .inflate(R.layout.item_chart_line, null)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            158.dpToPx())
            layoutParams.weight = 1f
            contentLayout.addView(item, layoutParams)
            val viewHolder = ChartViewHolder(item)
            chartItems.add(viewHolder)

            // The index is captured once per item so that the click handler can toggle the
            // selection and look up data for that position.
            val index = chartItems.size - 1
            item.setOnClickListener {
                onChartItemClick(viewHolder, index, it)
            }
        }
    }

    private fun selectChartItem(holder: ChartViewHolder, position: Int) {
        chartItems.forEach {
            it.yAxisValue.visibility = View.GONE
            it.yAxisRect.setBackgroundColor(context.resources.getColor(R.color.chart_disable))
        }

        holder.yAxisRect.setBackgroundColor(context.resources.getColor(R.color.chart_checked))

        showFloatInfo(position)
    }

    /**
     * Undoes selectChartItem by restoring every value label and the normal colour, then hides the
     * bubble.
     */
    fun resetChartItems() {
        chartItems.forEach {
            it.yAxisValue.visibility = View.VISIBLE
            it.yAxisRect.setBackgroundColor(context.resources.getColor(R.color.chart_normal))
        }

        hideFloatInfo()
    }

    fun onBlankClick() {
        if (animationRunning) {
            LogManager.logDebug("ChartBox") { "animation is doing, skip" }
        }
        else {
            resetChartItems()
        }
    }

    private fun bindChartData(chartData: ChartDataSource) {
        hideFloatInfo()
        val count = chartData.getCount()
        val ratios = chartData.getBarRatios()
        val totalHeight = 100.dpToPx()

        // The version is bumped before cancelling, so any queued update from the previous
        // animators sees a lower version and returns.
        val version = ++animationVersion
        cancelAnimations()
        for (i in 0..(count-1)) {
            if (i >= chartItems.size) {
                break
            }
            val item = chartItems[i]
            item.rootView.visibility = View.VISIBLE
            // A null entry leaves that bar's labels and height as they were.
            val itemData = chartData.getItem(i) ?: continue
            item.xAxisInfo.text = chartData.getDateLabel(i)
            if (itemData.hasData) {
                item.yAxisValue.text = chartData.getAmountText(i, false)
            }
            else {
                item.yAxisValue.text = ""
            }
            item.yAxisValue.visibility = View.VISIBLE
            item.yAxisRect.setBackgroundResource(R.color.chart_normal)

            // With no ratio list or no ratio for this entry, no animator starts and the bar keeps
            // its previous height.
            val ratio = ratios?.get(i) ?: continue
            // Bar height in pixels, capped at 100dp. At density 2, totalHeight is 200; a ratio of
            // 0.5 gives 200 * 0.5 = 100.
            var value = (totalHeight * ratio).roundToInt().coerceAtMost(totalHeight)
            // A bar without data collapses to 0, while a bar that has data with a zero ratio gets
            // 1px so it stays visible.
            value = if (!itemData.hasData) {
                0
            } else if (ratio == 0f) {
                1
            } else {
                value
            }

            // Each frame of the linear 400ms animation sets the bar's layout height to the current
            // value.
            val animator = ValueAnimator.ofInt(0, value)
            animator.duration = 400
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener {
                onAnimationUpdate(version, item, it)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animationRunning = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    animationRunning = false
                    // Removes the finished animator so that cancelAnimations later touches only
                    // live ones.
                    animators.remove(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            animators.add(animator)
            animator.start()
        }
        // Items beyond the current count stay inflated but are hidden.
        for (i in count until chartItems.size) {
            chartItems[i].rootView.visibility = View.GONE
        }
    }

    private fun onAnimationUpdate(version: Int, holder: ChartViewHolder, animation: ValueAnimator) {
        // Updates from an older binding must not override the current bars
        if (version < animationVersion) {
            return
        }
        val value = animation.animatedValue as Int
        val params = holder.yAxisRect.layoutParams
        params.height = value
        holder.yAxisRect.layoutParams = params
    }

    private fun onChartItemClick(holder: ChartViewHolder, index: Int, view: View) {
        if (animationRunning) {
            LogManager.logDebug("ChartBox") { "animation is doing, skip" }
        }
        else {
            // Value labels are hidden only while a bar is selected, so a second tap on the
            // selected bar deselects it and reports false, and any other tap selects and reports
            // true.
            if (holder.yAxisValue.visibility != View.VISIBLE && selectedIndex == index ) {
                resetChartItems()
                onTrendClickListener?.onTrendClick(false)
            }
            else {
                selectChartItem(holder, index)
                onTrendClickListener?.onTrendClick(true)
            }
        }
    }

    private fun onFloatInfoClick(index: Int, view: View) {
        // Nothing is reported when the entry or its date is null.
        chartData?.getItem(index)?.date?.let {
            onClickListener?.onDateClick(it)
        }
    }

    private fun showFloatInfo(index: Int) {
        // The bubble is inflated lazily once, added last so that it draws above the chart, and
        // reused for every selection.
        if (floatInfoView == null) {
            floatInfoView = LayoutInflater.from(context).inflate(R.layout.item_chart_float_info, null)
            addView(floatInfoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT))
        }

        floatInfoView?.let {
            it.visibility = View.VISIBLE
            // This return leaves showFloatInfo itself, which skips the selectedIndex update at its
            // end.
            val item = chartData?.getItem(index) ?: return

            it.y = calcFloatY(index, item.hasData)

            // The first bar pins the bubble to the left edge and the last bar aligns it to the
            // right, so the bubble stays inside the row; with a single item, the first branch
            // wins.
            when (index) {
                0 -> {
                    it.x = 0f
                    it.setBackgroundResource(R.drawable.bg_chart_left_float_view)
                }
                chartItems.size - 1 -> {
                    it.x = calcRightFloatX(index, item.hasData)
                    it.setBackgroundResource(R.drawable.bg_chart_right_float_view)
                }
                else -> {
                    it.x = calcMidFloatX(index, item.hasData)
                    it.setBackgroundResource(R.drawable.bg_chart_mid_float_view)
                }
            }

            // Only entries with data show the amount, label and arrow and make the bubble
            // clickable; otherwise only the no-data text shows and the click listener is cleared.
            if (item.hasData) {
                it.findViewById<TextView>(R.id.tv_money).visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.tv_money).text = chartData?.getAmountText(index, true) ?: ""
                it.findViewById<TextView>(R.id.tv_order).visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.tv_order).text = chartData?.getLabel(index) ?: ""
                it.findViewById<View>(R.id.iv_arrow).visibility = View.VISIBLE
                it.findViewById<View>(R.id.tv_no_data).visibility = View.GONE
                it.setOnClickListener { v ->
                    onFloatInfoClick(index, v)
                }
            }
            else {
                it.findViewById<View>(R.id.tv_no_data).visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.tv_money).visibility = View.GONE
                it.findViewById<TextView>(R.id.tv_order).visibility = View.GONE
                it.findViewById<View>(R.id.iv_arrow).visibility = View.GONE
                it.setOnClickListener (null)
            }
        }

        selectedIndex = index
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animators so that they no longer resize bars of a view that has left the
        // window.
        cancelAnimations()
    }

    /**
     * The parameter type is non-null, so the let block always runs.
     */
    fun setChartData(ichartData: ChartDataSource) {
        this.chartData = ichartData
        ichartData?.let {
            initChartItems(ichartData)
            bindChartData(ichartData)
        }
    }

    interface OnDateClickListener {
        fun onDateClick(date: Date)
    }

    interface OnTrendClickListener {
        /**
         * Receives true when a bar is selected and false when the selected bar is tapped again.
         */
        fun onTrendClick(isOpen: Boolean)
    }
}
