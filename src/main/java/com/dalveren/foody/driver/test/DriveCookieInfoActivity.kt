/*
 * A debug screen that shows the host of GlobalConfig.apiUrl and the cookies the network service
 * holds for that URL. Each cookie is shown as a styled "name : value" line, and a button copies
 * that text to the clipboard. onCreate opens the lifecycle trace, inflates the layout or finishes,
 * fills both views, wires the button, then closes the trace.
 */
package com.dalveren.foody.driver.test

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.Button
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.network.service.INetworkService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.global.GlobalConfig
import app.databinding.ViewIds
import app.services.SpearServiceLoader
import vn.foody.delivery.R

@Route(path = "/driver/debug/cookie")
class DriveCookieInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_cookie_info)
        } catch (e: Resources.NotFoundException) {
            // Layout could not be inflated: report it and close the screen
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        title = "Cookie Info"

        // Uri.host is null when the URL has no host part, and "-" is shown instead.
        findViewById<RobotoTextView>(ViewIds.domain_info).text = Uri.parse(GlobalConfig.apiUrl).host ?: "-"

        val builder = SpannableStringBuilder()
        // If the service is not found, cookies is null and the list view is left empty.
        val cookies = SpearServiceLoader.getService(INetworkService::class.java)?.getCookies(GlobalConfig.apiUrl)
        cookies?.forEach {
            // p marks where this cookie's line starts, so both spans cover only "name : ".
            val p = builder.length
            val k = "${it.name()} : "
            builder.append(k).append(it.value()).append("\n")
            builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.brand)), p, p + k.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD_ITALIC), p, p + k.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        findViewById<RobotoTextView>(ViewIds.cookie_info).text = builder

        findViewById<Button>(ViewIds.btn_copy).setOnClickListener {
            // If the system service is not a ClipboardManager, the click does nothing.
            val manager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return@setOnClickListener
            // The view's current text is read at click time and copied as plain text, so the
            // colour and style spans are dropped.
            val clip = ClipData.newPlainText("cookieInfo", findViewById<RobotoTextView>(ViewIds.cookie_info).text.toString())
            manager.setPrimaryClip(clip)
        }
        ActivityLifecycleManager.createEnd(this)
    }
}
