/*
 * Shows the hub's online time from PerformanceCache.timelineInfo, read synchronously when the
 * screen opens. When the cache is set, the total title and subtitle get their texts and colors
 * from it. Each timeline entry then adds an FdHubTimeRowView with its name and value, each in its
 * own color. When the cache is null, only the app bar is set up.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import app.delivery.core.presentation.ui.home.profile.hub.performance.PerformanceCache
import app.delivery.core.presentation.base.BaseActivity
import app.delivery.core.presentation.base.BasePresenter
import app.delivery.core.presentation.view.HubScheduleOverviewView
import core.delivery.app.di.app.component.DaggerAppComponent
import app.delivery.core.util.ResourceUtils as FdUiUtil

import com.pellavio.delivery.FdApplication
import com.pellavio.delivery.presentation.ui.home.profile.hub.performance.view.FdHubTimeRowView

import vn.foody.delivery.R

class FdHubOnlineTimeActivity : BaseActivity<BasePresenter<HubScheduleOverviewView>>(),
    HubScheduleOverviewView {

    override fun createPresenter(): BasePresenter<HubScheduleOverviewView> {
        return BasePresenter(this)
    }

    override fun injectDependencies() {
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fd_activity_hub_online_time)

        findViewById<TextView>(R.id.tv_app_bar_title).setText(R.string.fd_label_hub_online_time)
        findViewById<View>(R.id.iv_app_bar_back).setOnClickListener {
            finish()
        }
        // With a null cache, the totals and the timeline are left at their layout defaults.
        PerformanceCache.timelineInfo?.also {
            findViewById<TextView>(R.id.tvTotalTimeTitle).apply {
                text = it.total.title.text
            }
            // The color is a string from the cache, converted by FdUiUtil.parseColor before it is
            // applied.
            findViewById<TextView>(R.id.tvTotalTimeTitle)
                .setTextColor(FdUiUtil.parseColor(it.total.title.color))
            findViewById<TextView>(R.id.tvTotalTimeSubTitle).apply {
                text = it.total.subTitle.text
            }
            findViewById<TextView>(R.id.tvTotalTimeSubTitle)
                .setTextColor(FdUiUtil.parseColor(it.total.subTitle.color))

            // Rows are appended in entry order; unlike the break-time screen, each row shows both
            // a name and a value.
            for (timeInfo in it.entries) {
                val container = findViewById<LinearLayout>(R.id.layoutTimeline)
                // The row is inflated against the container without attaching, then added with
                // match-width, wrap-height params.
                val row = LayoutInflater.from(this)
                    .inflate(R.layout.fd_view_hub_time_row, container, false) as FdHubTimeRowView
                row.setData(
                    FdHubTimeRowView.UiModel(
                        timeInfo.name.text,
                        timeInfo.name.color,
                        timeInfo.value.text,
                        timeInfo.value.color
                    )
                )
                container.addView(row, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }
        }
    }
}
