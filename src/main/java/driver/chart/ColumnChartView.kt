/*
 * Builds a row of seven column views inside an inflated weekly chart layout and fills them from a
 * list of chart entries. init must run first: it creates the columns, the first flush and the
 * other six with an 8 dp start margin, and then binds whatever data and color string were already
 * set. setChartData and setColor only store state and bindData applies it, so changes made after
 * init need another bindData call.
 */
package driver.chart

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.gson.annotations.SerializedName
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.foody.driver.widgets.chart.ColumnItemView
import app.databinding3.ViewIncomeWeeklyChartBinding
import kotlin.math.max
import vn.foody.delivery.R

class ColumnChartView(context: Context) : FrameLayout(context) {

    /**
     * Index i here pairs with chartData[i]; bindData reads indices 0 to 6, so it relies on init
     * having added all seven columns.
     */
    val columns = arrayListOf<ColumnItemView>()
    /**
     * Zero means unset, so createColumnView reads the dimension resource once and reuses it for
     * every later column; a width set before init is kept, and one set after init only affects
     * columns created afterwards.
     */
    private var columnWidth = 0
    private val chartData = arrayListOf<ChartData>()
    private var colorSet: String ?= null

    fun init() {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        background = ColorDrawable(Color.parseColor("#F4F9FC"))

        val binding = ViewIncomeWeeklyChartBinding.inflate(LayoutInflater.from(context), this, true)
        // The first column gets no start margin, so the 8 dp gaps fall only between columns.
        binding.columnContainer.addView(createColumnView().also { columns.add(it) })
        repeat(6) {
            binding.columnContainer.addView(createColumnView().also {
                (it.layoutParams as? LinearLayout.LayoutParams)?.marginStart =
                    DisplayHelper.dpToPx(context, 8)
                columns.add(it)
            })
        }

        bindData()
    }

    fun createColumnView(): ColumnItemView {
        return ColumnItemView(context).apply {
            if (columnWidth == 0) {
                columnWidth = resources.getDimensionPixelSize(R.dimen.fd_item_income_week_chart_width)
            }
            layoutParams = LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setChartData(chartData: List<ChartData>) {
        this@ColumnChartView.chartData.clear()
        this@ColumnChartView.chartData.addAll(chartData)
    }

    fun setColor(colorSet: String) {
        this@ColumnChartView.colorSet = colorSet
    }

    fun setColumnWidth(width: Int) {
        this@ColumnChartView.columnWidth = width
    }

    fun bindData() {
        // The color string is split on hyphens, e.g. "a-b" gives color1 "a", color2 "b" and null
        // for color3 and color4; a null string gives four nulls.
        val chartColorSet = colorSet?.split("-")
        val color1 = chartColorSet?.getOrNull(0)
        val color2 = chartColorSet?.getOrNull(1)
        val color3 = chartColorSet?.getOrNull(2)
        val color4 = chartColorSet?.getOrNull(3)

        // Every column gets the same maximum, so their heights are scaled against one shared
        // value.
        val maxValue = getMaxValue(chartData)

        // Entries past the seventh are ignored and missing ones are hidden, e.g. five entries show
        // columns 0 to 4 and set 5 and 6 to GONE.
        for (i in 0 until 7) {
            if (i < chartData.size) {
                columns[i].visibility = View.VISIBLE
                columns[i].setColor(color1, color2, color3, color4)
                columns[i].setMaxColumnValue(maxValue)
                columns[i].setData(chartData[i])
                
            } else {
                columns[i].visibility = View.GONE
            }
        }
    }



    data class ChartData(
        @SerializedName("valueText") val valueText: String = "",
        @SerializedName("date") val date: String = "",
        @SerializedName("week") val week: String = "",
        @SerializedName("value") val value: Double = 0.0,
        @SerializedName("type") val type: Int = 2,
        @SerializedName("valueTipText") val valueTipText: String = "",
        @SerializedName("valueTip") val valueTip: Double = 0.0
    )

    /**
     * Starting from 0.0 means an empty list, or one with only negative values, returns 0.0.
     */
    fun getMaxValue(list: ArrayList<ChartData>): Double {
        var maxValue = 0.0
        list.forEach {
            maxValue = max(it.value, maxValue)
        }
        return maxValue
    }


}
