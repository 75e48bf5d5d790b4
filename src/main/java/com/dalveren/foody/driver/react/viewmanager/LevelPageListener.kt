/*
 * Forwards page selections on a LevelScrollView to JavaScript as onLevelChange direct events.
 * Scroll progress and scroll-state changes are ignored.
 */
package com.dalveren.foody.driver.react.viewmanager

import androidx.viewpager.widget.ViewPager
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.foody.driver.widgets.LevelScrollView

class LevelPageListener(
  private val context: ThemedReactContext,
  private val view: LevelScrollView
) : ViewPager.OnPageChangeListener {
  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

  override fun onPageSelected(position: Int) {
    // The index sent is one-based. Selecting page 0 emits index 1, and page 2 emits index 3.
    context.getJSModule(RCTEventEmitter::class.java).receiveEvent(
      view.id,
      "onLevelChange",
      Arguments.createMap().apply { putInt("index", position + 1) }
    )
  }

  override fun onPageScrollStateChanged(state: Int) { }
}
