/*
 * Bridges MedalCarouselView to React Native as TierScrollView. Props for size, icon URLs, scale
 * and initial position are pushed onto the view. After each batch of prop updates, setUpCarousel
 * runs so the carousel is built from the latest values. JavaScript can send scrollNext and
 * scrollBack, by name or by numeric id, to move the pager one page. Page selections return as
 * onPageSelected events through MedalPageListener.
 */
package com.dalveren.foody.driver.react.viewmanager

import android.view.ViewGroup
import app.log3.LogManager
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.foody.driver.widgets.MedalCarouselView
import com.dalveren.react.anotation.ReactViewManager
import com.dalveren.react.module.BaseViewManager

@ReactViewManager("TierScrollView")
internal class MedalCarouselViewManager : BaseViewManager<MedalCarouselView>() {
  companion object {
    const val COMMAND_ID_SCROLL_NEXT = 10
    const val COMMAND_ID_SCROLL_BACK = 20
    const val COMMAND_SCROLL_NEXT = "scrollNext"
    const val COMMAND_SCROLL_BACK = "scrollBack"
    const val EVENT_ON_PAGE_SELECTED = "onPageSelected"
    const val TAG = "MedalCarouselViewManager"
  }

  /**
   * Maps command names to ids. The string overload of receiveCommand looks names up here, so these
   * entries must stay in step with the ids handled by the numeric overload.
   */
  override fun getCommandsMap(): MutableMap<String, Int> = mutableMapOf(
    COMMAND_SCROLL_NEXT to COMMAND_ID_SCROLL_NEXT,
    COMMAND_SCROLL_BACK to COMMAND_ID_SCROLL_BACK
  )

  /**
   * @return the typed event types that your module may emit mapped to their overridden names.
   */
  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> =
    MapBuilder.of(
      EVENT_ON_PAGE_SELECTED,
      MapBuilder.of("registrationName", EVENT_ON_PAGE_SELECTED)
    )

  @ReactProp(name = "width")
  fun setWidth(view: MedalCarouselView, width: Int) {
    // The width changes only when the view already has layout params; with null params the prop is
    // dropped. Reassigning the same params object makes the view request a new layout.
    view.layoutParams?.let {
      it.width = width
      view.layoutParams = it
    }
  }

  @ReactProp(name = "height")
  fun setHeight(view: MedalCarouselView, height: Int) {
    view.layoutParams?.let {
      it.height = height
      view.layoutParams = it
    }
  }

  @ReactProp(name = "itemUrl")
  fun setItemUrls(view: MedalCarouselView, data: ReadableArray?) {
    // A null array leaves the URLs the view already holds untouched.
    data ?: return
    val items = ArrayList<String>()
    LogManager.logDebug(TAG) { data.toString() }
    // Null entries are skipped, and entries whose read throws are logged and skipped. For example,
    // ["a", null, "b"] gives the view ["a", "b"].
    repeat(data.size()) { index ->
      try {
        data.getString(index)?.let { items.add(it) }
      } catch (err: Exception) {
        LogManager.logFatal(TAG) { "Got $err. Invalid item on position $index" }
      }
    }
    view.setIconUrls(items)
  }

  @ReactProp(name = "diffScale")
  fun setDiffScale(view: MedalCarouselView, scale: Float) {
    view.setDiffScale(scale)
  }

  @ReactProp(name = "initPosition")
  fun setInitPosition(view: MedalCarouselView, position: Int) {
    view.setInitPosition(position)
  }

  /**
   * Moves the pager one page past the current item with smooth scrolling, for example from item 2
   * to item 3.
   */
  private fun scrollNext(view: MedalCarouselView) = view.setCurrentItem(view.currentItem + 1, true)

  private fun scrollBack(view: MedalCarouselView) = view.setCurrentItem(view.currentItem - 1, true)

  override fun createViewInstance(reactContext: ThemedReactContext): MedalCarouselView {
    val view = MedalCarouselView(reactContext)
    view.layoutParams =
      ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    view.setOuterOnPageChangeListener(MedalPageListener(reactContext, view))
    return view
  }

  /**
   * Translates a name such as scrollNext into its id, 10, and hands it to the numeric overload.
   * Null or unknown names do nothing.
   */
  override fun receiveCommand(root: MedalCarouselView, commandId: String?, args: ReadableArray?) {
    commandId ?: return
    getCommandsMap()[commandId]?.let { mapCommand ->
      receiveCommand(root, mapCommand, args)
    }
  }

  override fun receiveCommand(root: MedalCarouselView, commandId: Int, args: ReadableArray?) {
    // Any id other than 10 or 20 is ignored.
    when (commandId) {
      COMMAND_ID_SCROLL_NEXT -> scrollNext(root)
      COMMAND_ID_SCROLL_BACK -> scrollBack(root)
    }
  }

  /**
   * setUpCarousel runs once, after every prop in the batch has been applied. It therefore sees
   * width, height, icons, scale and initial position together before the base class finishes the
   * transaction.
   */
  override fun onAfterUpdateTransaction(view: MedalCarouselView) {
    view.setUpCarousel()
    super.onAfterUpdateTransaction(view)
  }
}
