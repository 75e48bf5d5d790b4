/*
 * Exposes LevelScrollView to React Native under the name LevelScrollView. The data prop arrives as
 * a JSON string, is parsed into LevelInfos and is handed to the view. Page selections come back to
 * JavaScript as onLevelChange events. Each new view gets its LevelPageListener before initPager is
 * called on it.
 */
package com.dalveren.foody.driver.react.viewmanager

import android.view.ViewGroup
import app.level.LevelInfos
import app.log3.LogManager
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.widgets.LevelScrollView
import com.dalveren.react.anotation.ReactViewManager
import com.dalveren.react.module.BaseViewManager

@ReactViewManager("LevelScrollView")
class LevelScrollViewManager : BaseViewManager<LevelScrollView>() {
  companion object {
    const val TAG = "LevelScrollViewManager"
    const val EVENT_ON_LEVEL_CHANGE = "onLevelChange"
  }

  /**
   * @return the typed event types that your module may emit mapped to their overridden names.
   */
  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    LogManager.logDebug(TAG) { "getExportedCustomDirectEventTypeConstants()" }
    // Registers onLevelChange as a direct event, so JavaScript receives it through a prop of the
    // same name. This string must match the name that LevelPageListener emits.
    return MapBuilder.of(
      EVENT_ON_LEVEL_CHANGE,
      MapBuilder.of("registrationName", EVENT_ON_LEVEL_CHANGE)
    )
  }

  @ReactProp(name = "data")
  fun setLevelInfo(view: LevelScrollView, data: String?) {
    // DataTypeToken supplies the LevelInfos type for the parse. The parse result goes to the view
    // unchecked, whatever the input string was, including null.
    val dataJson = Gsons.instance.defaultGson.safelyFromJsonStringWithType<LevelInfos>(
      data,
      DataTypeToken().type
    )
    LogManager.logDebug(TAG) { "data from rn : $dataJson" }
    view.setLevelInfos(dataJson)
  }

  override fun createViewInstance(reactContext: ThemedReactContext): LevelScrollView {
    LogManager.logDebug(TAG) { "createViewInstance()" }
    // The view fills its parent in both directions until width or height are changed elsewhere.
    val view = LevelScrollView(reactContext)
    view.layoutParams =
      ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    view.setOuterOnPageChangeListener(LevelPageListener(reactContext, view))
    view.initPager()
    return view
  }

}
