package app.delivery.core.presentation.ui.home.profile.hub.performance

import android.app.Activity
import android.text.style.ClickableSpan
import android.view.View

import app.delivery.core.util.ResourceUtils
import com.pellavio.delivery.presentation.ui.web.simple.FdSimpleWebActivity

import vn.foody.delivery.R

/** The bad-weather policy link under the breaks: it opens the policy page in the in-app web screen. */
class PolicyLinkSpan(private val activity: Activity) : ClickableSpan() {

    override fun onClick(widget: View) {
        FdSimpleWebActivity.Launcher.start(activity,
            ResourceUtils.getString(R.string.fd_label_bad_weather_policy), POLICY_URL)
    }

    companion object {
        /** The same page the screen's info icon opens. */
        const val POLICY_URL =
            "https://driver-help.example/trung-tam-ho-tro/dieu-khoan-su-dung-chinh-sach-bao-mat/#chinh-sach-tam-nghi-vi-thoi-tiet-xau-ap-dung-tai-xe-khu-vuc"
    }
}
