/*
 * Exposes HorizontalColumnChartView to React Native as HorizontalColumnChart, with
 * HorizontalColumnChartNode as its shadow node. The data prop arrives as a JSON string and is
 * parsed into ChartDataWrapper. Its two headers and its item list are then passed to the view in a
 * single call. The height and width props change the view's existing layout params.
 */
package com.dalveren.foody.driver.react.viewmanager

import android.view.ViewGroup
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.BaseViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.react.viewmanager.node.HorizontalColumnChartNode
import com.dalveren.foody.driver.widgets.chart.HorizontalColumnChartView
import com.dalveren.react.anotation.ReactViewManager
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

@ReactViewManager(HorizontalColumnChartViewManager.NAME)
class HorizontalColumnChartViewManager :
    BaseViewManager<HorizontalColumnChartView, HorizontalColumnChartNode>() {

    companion object {
        const val NAME = "HorizontalColumnChart"
    }

    /**
     * Extra data from the shadow node is ignored, so the view changes only through the prop
     * setters.
     */
    override fun updateExtraData(root: HorizontalColumnChartView, extraData: Any?) {
        // Nothing to do
    }

    override fun getName() = NAME

    fun setName(name: String) {
    }

    @ReactProp(name = "data")
    fun setData(view: HorizontalColumnChartView, data: String?) {
        // If the string is null or cannot be parsed, setData is not called and the chart keeps the
        // data it already shows.
        Gsons.instance.defaultGson.safelyFromJsonStringWithType<ChartDataWrapper>(data, object : TypeToken<ChartDataWrapper>() {}.type)?.apply {
            view.setData(leftHeader, rightHeader, this.data)
        }
    }

    @ReactProp(name = "height")
    fun setHeight(view: HorizontalColumnChartView, height: Int) {
        // Nothing happens while the view has no layout params yet. Assigning the params object
        // back to the view is what makes the view lay itself out again with the new size.
        view.layoutParams?.run {
            this.height = height
            view.layoutParams = this
        }
    }

    @ReactProp(name = "width")
    fun setWidth(view: HorizontalColumnChartView, width: Int) {
        view.layoutParams?.run {
            this.width = width
            view.layoutParams = this
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): HorizontalColumnChartView =
        HorizontalColumnChartView(reactContext)

    override fun getShadowNodeClass(): Class<out HorizontalColumnChartNode> =
        HorizontalColumnChartNode::class.java

    override fun createShadowNodeInstance(): HorizontalColumnChartNode =
        HorizontalColumnChartNode()

    override fun createShadowNodeInstance(context: ReactApplicationContext): HorizontalColumnChartNode =
        HorizontalColumnChartNode(context)

    /**
     * JSON shape of the data prop: two header labels and the rows to plot, each of which defaults
     * to empty.
     */
    data class ChartDataWrapper(
        @SerializedName("leftHeader")
        val leftHeader: String = "",
        @SerializedName("rightHeader")
        val rightHeader: String = "",
        @SerializedName("data")
        val data: List<HorizontalColumnChartView.ItemData> = listOf()
    )
}
