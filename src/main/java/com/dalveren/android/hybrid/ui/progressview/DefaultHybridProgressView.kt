/*
 * Wraps a progress bar layout as a load indicator. getView inflates the layout and stores both the
 * root view and the bar. refresh shows it, release hides it and setScale moves the bar. Any call
 * made before getView has no effect, because both fields are still null.
 */
package com.dalveren.android.hybrid.ui.progressview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.dalveren.android.hybrid.HybridActivity
import resources.R
import app.view2.ViewContract

class DefaultHybridProgressView(private val context: Context): ViewContract {

  private var view: View? = null
  private var progressBar: ProgressBar? = null

  override fun setScale(scale: Float) {
    // scale is a fraction, so 0.42 gives progress 42. toInt truncates, so 0.999 gives 99.
    progressBar?.progress = (100 * scale).toInt()
  }

  override fun release() {
    view?.visibility = View.GONE
  }

  override fun refresh() {
    view?.visibility = View.VISIBLE
  }

  override fun getView(): View? {
    view = LayoutInflater.from(context).inflate(R.layout.hybrid_default_progress_view, null)
    progressBar = view?.findViewById(R.id.hybrid_progress_bar)
    return view
  }

  override fun attachActivity(activity: HybridActivity) {}

}
