/*
 * Debug menu screen with buttons that open a simulation activity or control APM debug views. The
 * debug-view buttons show problems, show or hide the debug window, or show network info, but only
 * when the APM holder reports ready and the context is in debug mode. Each lifecycle override
 * wraps its superclass call between begin and end calls on ActivityLifecycleManager, so that phase
 * is bracketed for measurement.
 */
package com.dalveren.foody.driver.apm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.core.Apm
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.global.init.tasks.apm.ApmSimulateActivity
import app.tracker4.EventFactory
import vn.foody.delivery.R

class ApmMenuActivity : Activity() {

    fun bindClickListeners() {
        findViewById<Button>(R.id.performance_issue).setOnClickListener {
            // This button has no readiness or debug check, so it always opens the simulation
            // screen.
            startActivity(Intent(this, ApmSimulateActivity::class.java))
        }

        findViewById<Button>(R.id.show_apm_problems).setOnClickListener {
            // Readiness and debug mode are checked at click time, so a click before APM setup
            // finishes does nothing.
            if (ApmHolder.isApmReady() && ApmContext.isDebug()) {
                Apm.debugView().showApmProblems(this)
            }
        }

        findViewById<Button>(R.id.show_debug_window).setOnClickListener {
            if (ApmHolder.isApmReady() && ApmContext.isDebug()) {
                Apm.debugView().showApmWindow(this)
            }
            // The click event is sent whether or not the window was shown.
            EventFactory.clickEvent("MainActivity", null, "show_debug_window").onReady()
        }

        findViewById<Button>(R.id.hide_debug_window).setOnClickListener {
            if (ApmHolder.isApmReady() && ApmContext.isDebug()) {
                Apm.debugView().hideApmWindow()
            }
        }

        findViewById<Button>(R.id.show_net_quality).setOnClickListener {
            if (ApmHolder.isApmReady() && ApmContext.isDebug()) {
                Apm.debugView().showNetInfo(this)
            }
        }

        // Sent once per onCreate when the listeners are bound; unlike the click event, onReady is
        // not called on it here.
        EventFactory.viewEvent("ApmMenuActivity")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Begin comes before super and end comes after layout inflation and listener binding, so
        // the bracketed span includes both.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apm_menu)
        bindClickListeners()
        ActivityLifecycleManager.createEnd(this)
    }


    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }
}
