/*
 * A debug screen, reached through its route path, that lists every top-level key of the app config
 * after it is converted to a JSON node. Each key is shown as a "key : value" line with the key and
 * separator coloured and bold-italic. onCreate opens the lifecycle trace, inflates the layout or
 * finishes, builds the text, shows it, then closes the trace.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import app.config4.ConfigManagerHolder
import app.deeplink.toJsonNode
import app.databinding.ViewIds
import vn.foody.delivery.R

@Route(path = "/driver/debug/config")
class DriveConfigInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_config_info)
        } catch (e: Resources.NotFoundException) {
            // Layout could not be inflated: report it and close the screen
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        title = "Config Info"

        val builder = SpannableStringBuilder()
        val config = ConfigManagerHolder.instance.appConfigManager.toJsonNode()
        // An empty config appends nothing and leaves the view empty.
        config.keySet().forEach {
            val k = "$it : "
            // The value is the node's string form followed by a newline, so each key ends up on
            // its own line.
            val v = "${config.get(it)}\n"
            // p is where this line starts: with a length of 10 and k "a : " (4 chars), the spans
            // cover 10..14, so only the key and " : " are styled.
            val p = builder.length
            builder.append(k).append(v)
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the style and text
            // inserted at its end does not.
            builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.brand)), p, p + k.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD_ITALIC), p, p + k.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        findViewById<RobotoTextView>(ViewIds.config_info).text = builder
        ActivityLifecycleManager.createEnd(this)
    }
}
