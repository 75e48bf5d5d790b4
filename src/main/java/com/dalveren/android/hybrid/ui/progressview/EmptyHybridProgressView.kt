/*
 * A progress view that shows nothing: getView returns null, and the scale, refresh and release
 * calls are ignored.
 */
package com.dalveren.android.hybrid.ui.progressview

import android.view.View
import com.dalveren.android.hybrid.HybridActivity
import app.view2.ViewContract

class EmptyHybridProgressView: ViewContract {
  override fun setScale(scale: Float) {

  }

  override fun release() {

  }

  override fun refresh() {

  }

  override fun getView(): View? {
    return null
  }

  override fun attachActivity(activity: HybridActivity) {}

}
