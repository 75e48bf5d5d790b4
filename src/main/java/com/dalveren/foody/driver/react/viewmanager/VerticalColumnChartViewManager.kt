/*
 * Exposes a column chart view to React Native under the name "VerticalColumnChart". React calls
 * the annotated setters with JS prop values: color and column width go straight to the view,
 * height and width edit its layout params, and "data" is JSON that Gson parses into a wrapper
 * before the list reaches the view. After each batch of prop updates, init() runs on the view, so
 * it sees every value set in that batch.
 */
package com.dalveren.foody.driver.react.viewmanager

import driver.chart.ColumnChartView
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.react.anotation.ReactViewManager
import com.dalveren.react.module.BaseViewManager
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

@ReactViewManager("VerticalColumnChart")
class VerticalColumnChartViewManager : BaseViewManager<ColumnChartView>() {

  companion object {
    const val TAG = "VerticalColumnChartViewManager"
  }

  @ReactProp(name = "color")
  fun setColumnColor(view: ColumnChartView, color: String?) {
    // A null color returns early, so the view keeps whatever color it already had.
    view.setColor(color ?: return)
  }

  @ReactProp(name = "columnWidth")
  fun setColumnWidth(view: ColumnChartView, columnWidth: Int) {
    view.setColumnWidth(columnWidth)
  }

  @ReactProp(name = "data")
  fun setData(view: ColumnChartView, dataStr: String?) {
    // The JSON must be an object with a "data" array. The type token gives Gson the generic
    // wrapper type. A null result or an empty list leaves the chart's current data untouched.
    val data: ChartDataWrapper? = Gsons.instance.defaultGson.safelyFromJsonStringWithType(
      dataStr,
      ChartDataTypeToken().type
    )
    data?.let {
      // Gson may leave the list null even though it is declared non-null
      if (!it.data.isNullOrEmpty()) {
        view.setChartData(it.data)
      }
    }
  }

  @ReactProp(name = "height")
  fun setHeight(view: ColumnChartView, height: Int) {
    // A view with no layout params yet ignores the prop. Reassigning the params, not just mutating
    // them, makes Android request a new layout.
    view.layoutParams?.let {
      it.height = height
      view.layoutParams = it
    }
  }

  @ReactProp(name = "width")
  fun setWidth(view: ColumnChartView, width: Int) {
    view.layoutParams?.let {
      it.width = width
      view.layoutParams = it
    }
  }

  override fun createViewInstance(reactContext: ThemedReactContext): ColumnChartView {
    return ColumnChartView(reactContext)
  }

  override fun onAfterUpdateTransaction(view: ColumnChartView) {
    super.onAfterUpdateTransaction(view)
    // This runs after all setters of the transaction, so init() sees the full set of new props.
    view.init()
  }

  data class ChartDataWrapper(
    @SerializedName("data")
    val data: List<ColumnChartView.ChartData>,
  )

  /**
   * Subclassing TypeToken keeps the generic type of ChartDataWrapper available at runtime for
   * Gson.
   */
  class ChartDataTypeToken : TypeToken<ChartDataWrapper>()
}
