/*
 * Draws one column of a weekly income bar chart: a value label, a date, a day label, a colored bar
 * and an optional stacked tip bar with its own label. The bar heights are scaled against a shared
 * maximum set through setMaxColumnValue, so that call must come before setData. setColor may
 * replace the default resource colors at any time, but only views styled by a later setData pick
 * up the new colors.
 */
package com.dalveren.foody.driver.widgets.chart

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import driver.chart.ColumnChartView
import app.databinding3.ViewIncomeWeeklyChartColumnBinding
import app.log3.LogManager
import vn.foody.delivery.R

class ColumnItemView(context: Context) : FrameLayout(context) {

    private lateinit var binding: ViewIncomeWeeklyChartColumnBinding
    /**
     * Integer maximum that every bar height is scaled against; while it is 0, every bar falls back
     * to the minimum height.
     */
    private var maxColumnValue: Int = 0
    /**
     * Pixel height given to a value equal to maxColumnValue.
     */
    private val columnHeightMax =
        resources.getDimensionPixelSize(R.dimen.fd_item_income_week_chart_height_max).toDouble()
    private var pastColor: Int = resources.getColor(R.color.fd_item_income_week_chart_past)
    private var today: Int = resources.getColor(R.color.fd_item_income_week_chart_today)
    private var futureColor: Int = resources.getColor(R.color.fd_item_income_week_chart_future)
    private var tipColor: Int = resources.getColor(R.color.fd_item_income_week_chart_tip)

    init {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ViewIncomeWeeklyChartColumnBinding.inflate(layoutInflater, this, true)
    }

    /**
     * Each non-null string replaces its color through Color.parseColor, in the order past, today,
     * future, tip. If one fails to parse, the colors before it are kept, the rest are left
     * unchanged, and the error is only logged.
     */
    fun setColor(past: String?, today: String?, future: String?, tip: String?) {
        try {
            if (past != null) pastColor = Color.parseColor(past)
            if (today != null) this.today = Color.parseColor(today)
            if (future != null) futureColor = Color.parseColor(future)
            if (tip != null) tipColor = Color.parseColor(tip)
        } catch (e: IllegalArgumentException) {
            LogManager.logInfo(TAG) { "Input color params not correct $e" }
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { e.message.toString() }
        }
    }

    /**
     * Fills the texts, chooses the color by type, then sizes the main bar and, when there is tip
     * text, the tip bar.
     */
    fun setData(chartData: ColumnChartView.ChartData) {
        binding.tvValue.text = chartData.valueText
        binding.tvDate.text = chartData.date
        binding.tvDay.text = chartData.week
        // Type 1 uses the past color, 2 the today color and 3 the future color with the value
        // label hidden; any other type leaves the colors and visibility as they were.
        when (chartData.type) {
            1 -> {
                binding.tvValue.setTextColor(pastColor)
                binding.viewChart.setBackgroundColor(pastColor)
                binding.tvValue.visibility = VISIBLE
            }
            2 -> {
                binding.tvValue.setTextColor(today)
                binding.viewChart.setBackgroundColor(today)
                binding.tvValue.visibility = VISIBLE
            }
            3 -> {
                binding.tvValue.setTextColor(futureColor)
                binding.viewChart.setBackgroundColor(futureColor)
                binding.tvValue.visibility = GONE
            }
        }

        // Height is proportional: with columnHeightMax 200 px, maxColumnValue 1000 and value 250,
        // the bar is 200 * 250 / 1000 = 50 px.
        var length = if (maxColumnValue != 0) {
            (columnHeightMax.toDouble() * chartData.value.toDouble() / maxColumnValue).toDouble()
        } else {
            0.0
        }

        // A zero height, from a zero value or an unset maximum, is raised to the minimum dimension
        // so the bar stays visible.
        if (length == 0.0) {
            length =
                resources.getDimensionPixelSize(R.dimen.fd_item_income_week_chart_height_min)
                    .toDouble()
        }

        val lp = binding.viewChart.layoutParams
        lp.height = length.toInt()
        // Reassigning the layout params makes the view pick up the new height.
        binding.viewChart.layoutParams = lp
        // With empty tip text, both tip views are hidden and their previous height is left
        // unchanged.
        if (chartData.valueTipText.isEmpty()) {
            binding.tvValueTip.visibility = GONE
            binding.viewChartTip.visibility = GONE
        } else {
            binding.tvValueTip.visibility = VISIBLE
            binding.tvValueTip.text = chartData.valueTipText
            binding.tvValueTip.setTextColor(tipColor)
            binding.viewChartTip.visibility = VISIBLE
            binding.viewChartTip.setBackgroundColor(tipColor)
            // Scaled the same way as the main bar, with the same fallback to the minimum height.
            var lengthTip = if (maxColumnValue != 0) {
                (columnHeightMax * chartData.valueTip / maxColumnValue).toDouble()
            } else {
                0.0
            }

            if (lengthTip == 0.0) {
                lengthTip =
                    resources.getDimensionPixelSize(R.dimen.fd_item_income_week_chart_height_min)
                        .toDouble()
            }

            val lpTip = binding.viewChartTip.layoutParams
            lpTip.height = lengthTip.toInt()
            binding.viewChartTip.layoutParams = lpTip
        }
    }

    /**
     * Truncates toward zero, so 999.9 becomes 999.
     */
    fun setMaxColumnValue(max: Double) {
        this.maxColumnValue = max.toInt()
    }

    companion object {
        private const val TAG = "ColumnItemView"
    }
}
