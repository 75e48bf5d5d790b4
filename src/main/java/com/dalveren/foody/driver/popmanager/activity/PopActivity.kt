/*
 * Shows a popup inside its own activity. showPop packs a PopParcelableInfo into an inner bundle on
 * the intent, together with the data's class name. onCreate and onRestoreInstanceState unpack it
 * through restoreFromIntent, look up the matching PopupController via popManager, and, in
 * onCreate, ask that pop's builder for a PopupListener that then observes the lifecycle. finish
 * either hands the bound controller to popManager.hidePop, or hides by name and id and closes
 * through finalFinish. Each lifecycle callback is wrapped in an ActivityLifecycleManager begin/end
 * pair.
 */
package com.dalveren.foody.driver.popmanager.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.android.popmanager.IPopManager
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import app.debug.AppContextHolder
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import app.popup3.PopParcelableInfo
import app.services.SpearServiceLoader
import app.tracking5.EventTracker
import dalvik.system.PathClassLoader
import kotlinx.coroutines.launch

@Route(path = PopActivity.ROUTER_PATH)
class PopActivity : PopupBase() {
    private var popLauncher: PopupController? = null
    private var popView: PopupListener? = null
    private var popInfo: PopParcelableInfo? = null
    private val popManager: IPopManager? = SpearServiceLoader.getService(IPopManager::class.java)
    /**
     * Assigns popLauncher even when the lookup returns null, so a failed lookup also clears any
     * previously bound controller.
     */
    private fun bindPop(info: PopParcelableInfo): PopupController? {
        val pop = popManager?.findPop(info)
        popLauncher = pop
        return pop
    }

    override fun finalFinish() {
        // The immediate main dispatcher runs the block at once when already on the main thread.
        // Calling super.finish() bypasses this class's finish override, so that hide logic does
        // not run again.
        lifecycleScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
            popView?.onPopupFinishing(this@PopActivity)
            super.finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun finish() {
        val launcher = popLauncher
        // With a bound controller, only popManager.hidePop(launcher) is called on this path;
        // finalFinish is not called here.
        if (launcher != null) {
            LogManager.logDebug(TAG) {
                "[${with(EventTracker) { launcher.buildKey() }}][finish] by pop, target=${launcher.activity}"
            }
            popManager?.hidePop(launcher)
        } else {
            LogManager.logDebug(TAG) {
                "[${popInfo?.let { with(EventTracker) { it.formatSizeKey() } }}][finish] by info"
            }
            if (popManager != null) {
                // Falls back to an empty name when popInfo is null, for example after a failed
                // restore in onCreate.
                val popName = popInfo?.popName ?: ""
                popManager?.hidePop(popName, popInfo?.popId)
            }
            finalFinish()
        }
    }

    override val info: PopParcelableInfo?
        get() = popInfo

    override val pop: PopupController?
        get() = popLauncher

    override fun onBackPressed() {
        // Back presses are ignored unless the pop is marked cancelable; a null popInfo counts as
        // not cancelable.
        if (popInfo?.cancelable == true) {
            super.onBackPressed()
            EventTracker.dispatchPrimary(popLauncher)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // popInfo is set before super.onCreate, so the overridden info property already returns it
        // if read during the base onCreate.
        val restoreInfo = restoreFromIntent(intent)
        popInfo = restoreInfo
        super.onCreate(savedInstanceState)
        StatusBarHelper.setupStatusBar(this)
        // Every early return still calls createEnd, so the begin/end calls stay paired.
        if (restoreInfo == null) {
            finish()
            ActivityLifecycleManager.createEnd(this)
            return
        }
        val view = bindPop(restoreInfo)
        if (view == null) {
            finish()
            ActivityLifecycleManager.createEnd(this)
            return
        }
        val listener = popManager?.getPopBuilder(view)?.createActivityView(view)
        if (listener != null) {
            lifecycle.addObserver(listener)
            listener.onPopupCreated(this)
        }
        popView = listener
        // A missing builder or view leaves popView null, so the activity closes; createEnd below
        // is still reached.
        if (popView == null) {
            LogManager.logInfo(TAG) {
                "[${with(EventTracker) { restoreInfo.formatSizeKey() }}][onCreate] fail, please check PopInitConfig and PopBuilder"
            }
            finish()
        }
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onDestroy() {
        // The local copy allows a smart cast from the mutable property.
        val popView = popView
        if (popView != null) {
            popView.onPopupDestroyed(this)
            lifecycle.removeObserver(popView)
        }
        super.onDestroy()
        EventTracker.dispatchSecondary(popLauncher)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Reads back the launch intent stored by onSaveInstanceState, so the pop extras survive
        // activity recreation.
        val cacheIntent: Intent? = savedInstanceState.getParcelable(CACHE_INTENT)
        if (cacheIntent != null) {
            setIntent(cacheIntent)
        }
        val restoreInfo = restoreFromIntent(intent)
        // Finishing is deferred until after super.onRestoreInstanceState has run. A null
        // restoreInfo leaves this false and keeps the old popInfo.
        var finishAtFinal = false
        if (restoreInfo != null) {
            popInfo = restoreInfo
            if (bindPop(restoreInfo) == null) {
                finishAtFinal = true
            }
        }
        super.onRestoreInstanceState(savedInstanceState)
        LogManager.logDebug(TAG) {
            "[${popLauncher?.let { with(EventTracker) { it.buildKey() } }}][onRestoreInstanceState] finishAtFinal=$finishAtFinal"
        }
        if (finishAtFinal) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(CACHE_INTENT, intent)
        super.onSaveInstanceState(outState)
        LogManager.logDebug(TAG) {
            "[${popLauncher?.let { with(EventTracker) { it.buildKey() } }}][onSaveInstanceState]"
        }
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

    companion object {
        const val TAG = "PopActivity"
        const val ROUTER_PATH = "/pop/order"
        const val CACHE_INTENT = "cache_intent"
        const val ARG_POP_DATA = "data"
        const val ARG_POP_NAME = "name"
        const val ARG_POP_ID = "id"
        const val ARG_CANCELABLE = "cancelable"
        const val ARG_INNER_BUNDLE = "innerBundle"
        const val ARG_LOADER_CLASS = "loaderClass"

        fun showPop(popInfo: PopParcelableInfo) {
            val intent = Intent(AppContextHolder.accessors.requireContext(), PopActivity::class.java)
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from another activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putPopExtras(popInfo, intent)
            AppContextHolder.accessors.requireContext().applicationContext.startActivity(intent)
        }

        private fun restoreFromIntent(intent: Intent): PopParcelableInfo? {
            val extras: Bundle = intent.extras ?: return null
            val originLoader: ClassLoader? = extras.classLoader
            var needRestore = false
            // A null or non-PathClassLoader loader on the extras triggers an explicit loader
            // lookup for the inner bundle.
            if (originLoader == null || originLoader !is PathClassLoader) {
                needRestore = true
            }
            val info = extras.getBundle(ARG_INNER_BUNDLE) ?: return null
            if (needRestore) {
                // Use the loader of the saved data class so the inner bundle can unparcel it
                val classLoader = try {
                    val className = extras.getString(ARG_LOADER_CLASS, null)
                    // A blank or missing class name, or any failure in Class.forName, leaves the
                    // inner bundle's loader null.
                    if (className.isNullOrBlank()) null else Class.forName(className).classLoader
                } catch (e: Throwable) {
                    null
                }
                info.classLoader = classLoader
                LogManager.logDebug(TAG) {
                    "[restore] innerClassLoader=$classLoader"
                }
            }
            val name = info.getString(ARG_POP_NAME, "")
            // Without the data parcelable no info is built, and callers treat the null result as a
            // reason to finish.
            val data = info.getParcelable<Parcelable>(ARG_POP_DATA) ?: kotlin.run {
                LogManager.logFatal(TAG) {
                    "[restore] data fail"
                }
                return null
            }
            // A missing cancelable flag defaults to true; a missing name or id defaults to an
            // empty string.
            val isCancelable = info.getBoolean(ARG_CANCELABLE, true)
            val id = info.getString(ARG_POP_ID, "")
            val popInfo = PopParcelableInfo(name, data, id, isCancelable)
            LogManager.logDebug(TAG) {
                "[${with(EventTracker) { popInfo.formatSizeKey() }}][restore] by classLoader = $needRestore"
            }
            return popInfo
        }

        private fun putPopExtras(popInfo: PopParcelableInfo, intent: Intent) {
            val info = Bundle()
            val data = popInfo.data
            // The class name goes on the outer intent rather than the inner bundle, so it can be
            // read before the inner bundle is unparcelled.
            intent.putExtra(ARG_LOADER_CLASS, data.javaClass.name)
            info.putParcelable(ARG_POP_DATA, data)
            info.putString(ARG_POP_NAME, popInfo.popName)
            info.putString(ARG_POP_ID, popInfo.popId)
            info.putBoolean(ARG_CANCELABLE, popInfo.cancelable)
            intent.putExtra(ARG_INNER_BUNDLE, info)
        }

    }
}
