/*
 * A title bar that provides no view and ignores both the attached activity and the model it is
 * given.
 */
package com.dalveren.android.hybrid.ui.titlebar

import android.view.View
import com.dalveren.android.hybrid.HybridActivity
import app.titlebar.TitleBarInfo
import app.view3.ContainerView

class EmptyHybridTitleBar : ContainerView {
  override fun getView(): View? {
    return null
  }

  override fun attachActivity(activity: HybridActivity) {}

  override fun bindModel(info: TitleBarInfo) {}
}
