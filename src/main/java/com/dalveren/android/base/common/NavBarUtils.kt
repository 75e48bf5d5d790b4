/*
 * Tracks whether the navigation bar is visible and tells listeners when that changes. Support and
 * height are read once from DisplayHelper the first time the object is used, so AppContextHolder
 * must hold a context by then. On newer APIs, register installs lifecycle callbacks that hook each
 * started activity's window insets and compare the bottom inset with the stored height. On older
 * APIs the bar is assumed shown whenever it is supported. effectiveNavBarHeight turns that state
 * into a pixel height or 0.
 */
package com.dalveren.android.base.common

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.annotation.MainThread
import app.debug.AppContextHolder
import app.log3.LogManager
import com.dalveren.android.foody.kit.ui.DisplayHelper
import java.util.LinkedList

object NavBarUtils {
    private val navBarHeight: Int
    private val navBarSupported: Boolean
    private val listeners = LinkedList<NavBarStateListener>()

    /**
     * Volatile because the insets callback writes it and readers on other threads must see the
     * latest value.
     */
    @Volatile
    private var navBarShown = false

    val isNavBarShown: Boolean
        get() = navBarShown

    /**
     * With support, a shown bar and a stored height of 126 this returns 126. A hidden or
     * unsupported bar returns 0.
     */
    val effectiveNavBarHeight: Int
        get() {
            if (!navBarSupported) {
                return 0
            }
            return if (!navBarShown) {
                0
            } else navBarHeight
        }

    private fun setNavBarShown(shown: Boolean) {
        navBarShown = shown
    }

    @MainThread
    fun register(application: Application) {
        // Below KITKAT_WATCH the insets listener is unavailable, so the shown state is fixed once
        // and never changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            application.registerActivityLifecycleCallbacks(WindowInsetsLifecycleCallbacks())
        } else {
            navBarShown = navBarSupported
        }
    }

    @MainThread
    fun addListener(listener: NavBarStateListener) {
        listeners.add(listener)
    }

    /**
     * Listeners are called in the order they were added, each with only the new state.
     */
    fun notifyNavBarStateChange(show: Boolean) {
        LogManager.logWarning("NavBarUtils") { "notifyNavBarStateChange: show = $show" }
        for (l in listeners) {
            if (show) {
                l.onNavBarShown()
            } else {
                l.onNavBarHidden()
            }
        }
    }

    interface NavBarStateListener {
        fun onNavBarShown()
        fun onNavBarHidden()
    }

    init {
        navBarSupported = DisplayHelper.isNavMenuExist(AppContextHolder.requireContext())
        navBarHeight = DisplayHelper.getNavigationBarHeightOrDefault(AppContextHolder.requireContext())
    }

    class WindowInsetsLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        /**
         * requestApplyInsets forces an immediate insets pass, so the state is refreshed on every
         * start even without a layout change.
         */
        override fun onActivityStarted(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                activity.window.decorView
                        .setOnApplyWindowInsetsListener { v: View, insets: WindowInsets ->
                            applyWindowInsets(v, insets)
                        }
                activity.window.decorView.requestApplyInsets()
            }
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        /**
         * Clearing the listener stops a background activity from changing the shared state.
         */
        override fun onActivityStopped(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                activity.window.decorView.setOnApplyWindowInsetsListener(null)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
        private fun applyWindowInsets(v: View, windowInsets: WindowInsets): WindowInsets {
            // The view consumes the insets as usual, and that result is returned unchanged, so
            // layout is unaffected.
            val insets = v.onApplyWindowInsets(windowInsets)
            // The navigation bar counts as shown when the bottom inset equals its height
            val navBarShown = navBarHeight == windowInsets.systemWindowInsetBottom
            // With a height of 126 and a bottom inset of 0 the bar is hidden. Notifying only on a
            // change keeps repeated inset passes from firing listeners again.
            if (navBarShown != isNavBarShown) {
                setNavBarShown(navBarShown)
                notifyNavBarStateChange(navBarShown)
            }
            return insets
        }
    }
}
