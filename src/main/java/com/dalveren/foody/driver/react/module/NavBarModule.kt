/*
 * Gives JavaScript synchronous answers about the Android navigation bar: whether it is shown, and
 * its effective height converted from pixels to dp using the application context.
 */
package com.dalveren.foody.driver.react.module

import app.debug.AppContextHolder
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.NavBarUtils
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule

@XReactModule("NavBar")
class NavBarModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {
  /**
   * Blocking synchronous, so JavaScript receives the height as a direct return value rather than
   * through a promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  fun getCurrentNavBarHeight(): Int {
    val baseHeight = NavBarUtils.effectiveNavBarHeight
    return DisplayHelper.pxToDp(AppContextHolder.getAppContext(), baseHeight)
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  fun isNavBarShow(): Boolean {
    return NavBarUtils.isNavBarShown
  }
}
