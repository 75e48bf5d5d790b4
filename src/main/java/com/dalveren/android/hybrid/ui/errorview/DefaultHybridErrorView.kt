/*
 * Provides an overlay with the default error layout and a reload button that asks the attached
 * HybridActivity to reload its URL. getView inflates a new view on each call and stores the latest
 * one, and hide and setVisibility act on that stored view. The button does nothing unless
 * attachActivity has run before the click.
 */
package com.dalveren.android.hybrid.ui.errorview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dalveren.android.base.roboto.widget.RobotoButton
import com.dalveren.android.hybrid.HybridActivity
import resources.R
import app.view.overlay.OverlayView

class DefaultHybridErrorView(private val context: Context) : OverlayView {

  private var view: View? = null
  private var hybridActivity: HybridActivity? = null

  private fun onReloadClick() {
    this.hybridActivity?.reloadUrl()
  }

  override fun getView(): View? {
    // Inflating with a null parent leaves the layout params to whatever container adds the view.
    view = LayoutInflater.from(context).inflate(R.layout.hybrid_default_error_view, null)
    val  reloadButton = view?.findViewById<RobotoButton>(R.id.hybrid_error_view_reload)
    reloadButton?.setOnClickListener { _ ->
      onReloadClick()
    }
    return view
  }

  override fun hide() {
    view?.visibility = View.GONE
  }

  override fun attachActivity(activity: HybridActivity) {
    hybridActivity = activity
  }

  override fun setVisibility(visibility: Int) {
    view?.visibility = View.VISIBLE
  }

}
