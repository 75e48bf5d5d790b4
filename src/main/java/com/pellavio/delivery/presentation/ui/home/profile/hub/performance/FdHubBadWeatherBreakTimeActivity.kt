/*
 * Shows the hub's bad-weather break times, read synchronously from PerformanceCache.breakTimeInfo
 * in onCreate; no request is made here. With no entries, an empty-state view replaces the
 * break-time list. Otherwise each entry becomes an FdHubTimeRowView that shows only its name. The
 * rows are followed by an optional italic weather note and a centered policy link, all in the same
 * layout. The app-bar info icon opens the policy page in FdSimpleWebActivity.
 */
package com.pellavio.delivery.presentation.ui.home.profile.hub.performance

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.delivery.core.presentation.ui.home.profile.hub.performance.PerformanceCache
import app.delivery.core.presentation.ui.home.profile.hub.performance.PolicyLinkSpan
import app.delivery.core.presentation.base.BaseActivity
import app.delivery.core.presentation.base.BasePresenter
import app.delivery.core.presentation.view.HubScheduleOverviewView
import core.delivery.app.di.app.component.DaggerAppComponent
import app.delivery.core.util.ResourceUtils as FdUiUtil

import com.pellavio.delivery.FdApplication
import com.pellavio.delivery.presentation.ui.home.profile.hub.performance.view.FdHubTimeRowView
import com.pellavio.delivery.presentation.ui.web.simple.FdSimpleWebActivity

import vn.foody.delivery.R

class FdHubBadWeatherBreakTimeActivity : BaseActivity<BasePresenter<HubScheduleOverviewView>>(),
    HubScheduleOverviewView {

    override fun createPresenter(): BasePresenter<HubScheduleOverviewView> {
        return BasePresenter(this)
    }

    /**
     * The repository component is cast to DaggerAppComponent and injects the plain BasePresenter.
     */
    override fun injectDependencies() {
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fd_activity_hub_bad_weather_break_time)

        findViewById<TextView>(R.id.tv_app_bar_title).setText(R.string.fd_label_hub_bad_weather)
        findViewById<View>(R.id.iv_app_bar_back).setOnClickListener {
            finish()
        }
        // The right-hand icon is shown and opens the policy page in a web screen, titled with the
        // same policy label the link below uses.
        findViewById<ImageView>(R.id.iv_app_bar_right).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_info_white)
            setOnClickListener {
                FdSimpleWebActivity.Launcher.start(this.context,
                    FdUiUtil.getString(R.string.fd_label_bad_weather_policy),
                    "https://driver-help.example/trung-tam-ho-tro/dieu-khoan-su-dung-chinh-sach-bao-mat/#chinh-sach-tam-nghi-vi-thoi-tiet-xau-ap-dung-tai-xe-khu-vuc"
                )
            }
        }
        // The empty-state text is set on every open, even when the list will be shown instead.
        findViewById<TextView>(R.id.tv_empty_data).setText(R.string.fd_label_empty_hub_bad_weather_break)
        // breaks
        val breakTimes = PerformanceCache.breakTimeInfo?.entries
        // The check covers both a null cache and an empty entry list.
        if (breakTimes.isNullOrEmpty()) {
            findViewById<View>(R.id.layoutEmptyData).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutBreakTime).visibility = View.GONE
        } else {
            findViewById<View>(R.id.layoutEmptyData).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutBreakTime).visibility = View.VISIBLE
            // Rows get an empty value text and a null value color because only the break names are
            // shown.
            for (breakTime in breakTimes) {
                val container = findViewById<LinearLayout>(R.id.layoutBreakTime)
                // Inflating against the container with attachToRoot false gives the row its layout
                // context. The row is then added explicitly with match-width params.
                val row = LayoutInflater.from(this)
                    .inflate(R.layout.fd_view_hub_time_row, container, false) as FdHubTimeRowView
                row.setData(
                    FdHubTimeRowView.UiModel(
                        breakTime.name.text,
                        breakTime.name.color,
                        "",
                        null
                    )
                )
                container.addView(row, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }

            // bad weather notice
            val weatherInfo = PerformanceCache.breakTimeInfo?.detail?.weather
            // The weather note is optional and is added after the rows, below them in the same
            // layout.
            if (weatherInfo != null) {
                findViewById<LinearLayout>(R.id.layoutBreakTime).apply {
                    val tv = TextView(this@FdHubBadWeatherBreakTimeActivity).apply {
                        // The text size comes from the theme attribute and falls back to the dimen
                        // resource when the attribute is unset. The TypedArray is recycled after
                        // the read, and the pixel value is applied with COMPLEX_UNIT_PX, so it is
                        // not scaled a second time.
                        val defaultAttr = theme.obtainStyledAttributes(
                            intArrayOf(R.attr.FdThemeConfig_textSize_normal)
                        ).let {
                            it.getDimensionPixelOffset(0,
                                FdUiUtil.getDimensionPixelSize(R.dimen.fd_text_size_dp_normal))
                                .toFloat().also { _ -> it.recycle() }
                        }
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultAttr)
                        // The color arrives as a string from the cache and is converted by
                        // FdUiUtil.parseColor.
                        setTextColor(FdUiUtil.parseColor(weatherInfo.color))
                        // Keeps the current typeface and only makes it italic.
                        setTypeface(typeface, Typeface.ITALIC)
                        text = weatherInfo.text
                        // 12dp is converted to pixels once and used on all four sides.
                        FdUiUtil.dpToPx(12F).also {
                            setPadding(it, it, it, it)
                        }
                    }
                    addView(tv, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                }
            }

            // add policy link
            findViewById<LinearLayout>(R.id.layoutBreakTime).apply {
                // The policy link is appended only in the non-empty branch, so the empty state has
                // no inline link and only the app-bar icon reaches the policy.
                val tv = TextView(this@FdHubBadWeatherBreakTimeActivity).apply {
                    val defaultAttr = theme.obtainStyledAttributes(
                        intArrayOf(R.attr.FdThemeConfig_textSize_normal)
                    ).let {
                        it.getDimensionPixelOffset(0,
                            FdUiUtil.getDimensionPixelSize(R.dimen.fd_text_size_dp_normal))
                            .toFloat().also { _ -> it.recycle() }
                    }
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultAttr)
                    setTextColor(ContextCompat.getColor(this@FdHubBadWeatherBreakTimeActivity, R.color.fd_text_title))
                    setLinkTextColor(ContextCompat.getColor(context, R.color.fd_link))
                    // Without LinkMovementMethod, taps on the span would not reach PolicyLinkSpan.
                    movementMethod = LinkMovementMethod.getInstance()
                    val policy = FdUiUtil.getString(R.string.fd_label_bad_weather_policy)
                    val wordToSpan = SpannableString(policy)
                    // The whole label, from 0 to its length, is one clickable span; what a click
                    // does is defined in PolicyLinkSpan.
                    wordToSpan.setSpan(
                        PolicyLinkSpan(this@FdHubBadWeatherBreakTimeActivity),
                        0, wordToSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text = wordToSpan
                    FdUiUtil.dpToPx(12F).also {
                        setPadding(it, it, it, it)
                    }
                    gravity = Gravity.CENTER
                }
                addView(tv, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }
        }
    }
}
