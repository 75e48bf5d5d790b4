/*
 * A do-nothing overlay: getView returns null and every other call is ignored, so any code that
 * adds the view must handle null.
 */
package com.dalveren.android.hybrid.ui.errorview

import android.view.View
import com.dalveren.android.hybrid.HybridActivity
import app.view.overlay.OverlayView

class EmptyHybridErrorView : OverlayView {
  override fun getView(): View? {
    return null
  }

  override fun hide() {
  }

  override fun attachActivity(activity: HybridActivity) {
  }

  override fun setVisibility(visibility: Int) {
  }

}
