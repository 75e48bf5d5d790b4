/*
 * Gives the same reload overlay and layout as the default error view, but setVisibility ignores
 * its argument and decides from the current network status. getView must run first, because hide
 * and setVisibility only change the view it stored. attachActivity must run before the reload
 * button can reach an activity.
 */
package com.dalveren.android.hybrid.ui.errorview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dalveren.android.base.roboto.widget.RobotoButton
import com.dalveren.android.hybrid.HybridActivity
import com.dalveren.android.network.service.INetworkStatusService
import resources.R
import app.services.SpearServiceLoader
import app.view.overlay.OverlayView

class NetworkHybridErrorView(private val context: Context) : OverlayView {

  private var view: View? = null
  private var hybridActivity: HybridActivity? = null

  private fun onReloadClick() {
    this.hybridActivity?.reloadUrl()
  }

  override fun getView(): View? {
    view = LayoutInflater.from(context).inflate(R.layout.hybrid_default_error_view, null)
    val reloadButton = view?.findViewById<RobotoButton>(R.id.hybrid_error_view_reload)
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

    // The service is looked up on every call. If the service or its status is missing,
    // networkStatus is null and the view is hidden.
    val networkStatusService = SpearServiceLoader.getService(
      INetworkStatusService::class.java)
    val networkStatus = networkStatusService?.networkStatus?.get()
    // only network states 2 and 1 show the error view
    if (networkStatus == 2 || networkStatus == 1) {
      view?.visibility = View.VISIBLE
    } else {
      view?.visibility = View.GONE
    }
  }
}
