/*
 * Reports page selections on a MedalCarouselView to JavaScript as onPageSelected direct events.
 * Scroll progress and scroll-state changes are not reported.
 */
package com.dalveren.foody.driver.react.viewmanager

import androidx.viewpager.widget.ViewPager
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.foody.driver.widgets.MedalCarouselView

class MedalPageListener(
  private val context: ThemedReactContext,
  private val view: MedalCarouselView
) : ViewPager.OnPageChangeListener {
  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

  override fun onPageSelected(position: Int) {
    // The position is sent zero-based and unshifted, so page 0 emits position 0, unlike
    // LevelPageListener. The event name must match the one MedalCarouselViewManager exports.
    context.getJSModule(RCTEventEmitter::class.java).receiveEvent(
      view.id,
      "onPageSelected",
      Arguments.createMap().apply { putInt("position", position) }
    )
  }

  override fun onPageScrollStateChanged(state: Int) { }
}
