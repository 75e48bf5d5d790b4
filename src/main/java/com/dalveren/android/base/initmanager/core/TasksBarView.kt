/*
 * Inflates a layout holding a chart and draws each main-thread task as one stacked bar split into
 * dispatch time, CPU time and the remaining time. Every constructor goes through initView, which
 * styles the chart and registers this view as its selection listener. setData then builds the
 * entries and redraws the chart. Tapping a segment reads the TaskExecutionInfo attached to its
 * entry and shows a toast with the task name and total time.
 */
package com.dalveren.android.base.initmanager.core

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.dalveren.android.base.initmanager.core.ChainInfoActivity.MainThreadTasks
import com.dalveren.android.base.initmanager.core.model.TaskExecutionInfo
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import kotlinx.android.synthetic.main.view_bar_chat.view.chart
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import vn.foody.delivery.R

class TasksBarView : ConstraintLayout, OnChartValueSelectedListener {

    /**
     * Takes the first three ColorTemplate.MATERIAL_COLORS colors, one per stacked segment.
     */
    private fun getColors(): IntArray {
        // The color order matches the segment order built in setData: dispatch, CPU, then
        // remaining time.
        val colors = IntArray(3)
        System.arraycopy(ColorTemplate.MATERIAL_COLORS, 0, colors, 0, 3)
        return colors
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_bar_chat, this)

        // Registered before any data exists, so taps reach onValueSelected as soon as setData
        // fills the chart.
        chart.setOnChartValueSelectedListener(this)

        chart.description.isEnabled = false
        chart.setPinchZoom(true)
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(true)
        // With full-bar highlight off, a tap highlights a single stacked segment, yet the toast
        // still reports the whole task of that entry.
        chart.setHighlightFullBarEnabled(false)

        val xl = chart.xAxis
        xl.position = XAxis.XAxisPosition.TOP

        val l = chart.legend
        l.textColor = Color.WHITE
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.formSize = 8f
        l.formToTextSpace = 4f
        l.xEntrySpace = 8f
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        // The cast relies on setData attaching each TaskExecutionInfo as the entry's data; an
        // entry built without it would throw here.
        val date = (e as BarEntry).data as TaskExecutionInfo
        Toast.makeText(
            context,
            "${date.taskName} 执行耗时: ${date.taskTotalExecutionTime} 毫秒",
            Toast.LENGTH_SHORT
        ).show()

    }

    override fun onNothingSelected() {}

    fun setData(mainTasks: MainThreadTasks) {
        val entries: MutableList<BarEntry> = ArrayList()

        // Sorted ascending by total time, so the longest task gets the highest x position.
        val infos = mainTasks.tasks.sortedBy {
            it.taskTotalExecutionTime
        }

        var x: Float = 0F

        // The third segment is the remainder, total minus dispatch minus CPU: with total 50,
        // dispatch 10 and CPU 15 it is 25, so the stacked segments add back up to the total.
        infos.forEach {
            // Incrementing before use makes positions start at 1, so three tasks land at x = 1, 2
            // and 3.
            x++
            entries.add(
                BarEntry(
                    x,
                    floatArrayOf(
                        it.taskDispatchTime.toFloat(),
                        it.taskCPUTime.toFloat(),
                        (it.taskTotalExecutionTime - it.taskDispatchTime - it.taskCPUTime).toFloat()
                    ),
                    it
                )
            )
        }

        val set = BarDataSet(entries, "主线程任务执行耗时")
        set.setDrawIcons(false)

        set.setColors(getColors().toList())
        // The labels must stay in the same order as the three values in each entry's array.
        set.setStackLabels(arrayOf("调度耗时", "cpu时间", "IO耗时"))

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set)

        val data = BarData(dataSets)
        data.setValueTextColor(Color.WHITE)

        chart.data = data
        // setFitBars adds half a bar width to each end of the x-axis range so the first and last
        // bars are not cut off.
        chart.setFitBars(true)
        // invalidate redraws with the new data; without it the old drawing stays until the next
        // redraw.
        chart.invalidate()
    }
}
