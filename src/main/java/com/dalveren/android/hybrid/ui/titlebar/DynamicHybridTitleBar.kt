/*
 * Keeps the default title bar hidden until it has content: getView returns the bar as GONE, and
 * bindModel shows it after the base class has set the title and icon.
 */
package com.dalveren.android.hybrid.ui.titlebar

import android.content.Context
import android.view.View
import app.titlebar.TitleBarInfo

class DynamicHybridTitleBar(context: Context): DefaultHybridTitleBar(context) {
  private var titleBarView: View? = null

  override fun getView(): View? {
    val view =  super.getView()
    view?.visibility = View.GONE
    titleBarView = view
    return view
  }

  override fun bindModel(info: TitleBarInfo) {
    super.bindModel(info)
    titleBarView?.visibility = View.VISIBLE
  }
}
