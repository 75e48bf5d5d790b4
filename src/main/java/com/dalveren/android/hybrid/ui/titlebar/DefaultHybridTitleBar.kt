/*
 * Builds a toolbar title bar from a layout. When the context is an AppCompatActivity, it installs
 * the toolbar as the support action bar, and the navigation click acts as back. bindModel then
 * fills in the title and back icon from a TitleBarInfo. It needs getView to have run first,
 * because it writes through the toolbar field set there.
 */
package com.dalveren.android.hybrid.ui.titlebar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.android.hybrid.HybridActivity
import app.resources3.DrawableIds
import resources.R
import app.titlebar.TitleBarInfo
import app.view3.ContainerView

open class DefaultHybridTitleBar(private val context: Context): ContainerView {
  private var toolbar: RobotoToolBar? = null

  private fun onNavigationClick(activity: AppCompatActivity) {
    activity.onBackPressed()
  }

  override fun getView(): View? {
    val view = LayoutInflater.from(context).inflate(R.layout.hybrid_default_titlebar, null)
    toolbar = view.findViewById(R.id.toolbar)
    // With a context that is not AppCompat, the view is still returned, but the toolbar is not
    // installed and its navigation button has no listener.
    val activity = (context as? AppCompatActivity)
    activity?.run {
      toolbar?.setTitle("")
      setSupportActionBar(toolbar)
      toolbar?.setNavigationOnClickListener { _ ->
        onNavigationClick(this)
      }
    }
    return view
  }

  override fun bindModel(info: TitleBarInfo) {
    // Only leftIconType 1 gets the back icon. Any other value sets navigationIcon to null, which
    // removes the navigation button.
    val leftIcon = if (info.leftIconType == 1) {
      context.resources.getDrawable(DrawableIds.icon_back)
    } else {
      null
    }
    toolbar?.apply {
      navigationIcon = leftIcon
      setTitle(info.title)
    }
  }

  override fun attachActivity(activity: HybridActivity) {}

}
