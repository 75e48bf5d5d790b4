/*
 * A debug screen that lists the reporter's key/value params as styled text and has a switch bound
 * to a stored boolean preference. onCreate inflates the layout and finishes early if it is
 * missing. It then syncs the switch from the preference and renders the params. Each lifecycle
 * override runs its super call between begin and end calls on ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.CompoundButton
import android.widget.Switch
import app.databinding.ViewIds
import app.debug.AppContextHolder
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import report.ReporterImpl
import storage.pref.BooleanPrefDelegate
import vn.foody.delivery.R

@Route(path = "/driver/debug/push")
class DriverPushInfoActivity : BaseActivity() {


    companion object {

        const val SP_PUSH_DEBUG_CONFIG = "SP_PUSH_DEBUG_CONFIG"

        const val K_COPY_PUSH_TO_CLIP = "K_COPY_PUSH_TO_CLIP"

    }

    /**
     * Reads fall back to false when nothing is stored; the switch listener writes through this
     * property.
     */
    private var autoClipToClipboard by
        BooleanPrefDelegate(SP_PUSH_DEBUG_CONFIG, K_COPY_PUSH_TO_CLIP, false)

    private fun print(info: Map<String, String>) {
        val ssb = SpannableStringBuilder()
        info.forEach { (k, v) ->
            val startIndex = ssb.length
            // startIndex is taken before appending, so both spans cover only the key; e.g. with 10
            // chars already present and key "token", they span 10 to 15.
            ssb.append(k).append(" : ").append(v)
            .appendLine()
            .appendLine()
            ssb.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.brand)),
                startIndex,
                startIndex + k.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                StyleSpan(Typeface.BOLD_ITALIC),
                startIndex,
                startIndex + k.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Replaces the whole text; an empty map leaves the view empty.
        findViewById<RobotoTextView>(ViewIds.push_info).text = ssb
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_push_info)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            // Returning skips the view lookups, which would fail without the layout.
            return
        }
        title = "Push Info"
        val switch = findViewById<Switch>(ViewIds.enable_push_clipboard)
        // Shown checked only if the app is in the foreground and the stored value is true; the
        // stored value stays unchanged until the user toggles.
        switch.isChecked = AppContextHolder.accessors.isForeground() && this.autoClipToClipboard
        // The listener is attached after the initial isChecked, so that assignment does not write
        // back to the preference.
        switch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            this.autoClipToClipboard = isChecked
        }
        print(ReporterImpl.getParams())
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
