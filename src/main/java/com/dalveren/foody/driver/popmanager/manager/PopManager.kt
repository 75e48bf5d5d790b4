/*
 * Implements IPopManager with three parts: a stack of popups currently shown, a PopStrategy that
 * rules on each new popup, and renderer lists grouped by data class. init must run before showPop
 * because mPopStrategy is lateinit. showPop asks the strategy about the new popup against the
 * stack top. If it may show, the popup is pushed, gets tap and dismiss listeners, and is shown. If
 * it covers, the earlier top is hidden. The tap listener bumps the stored counters in PopSpHelper,
 * and the dismiss listener takes the popup off the stack.
 */
package com.dalveren.foody.driver.popmanager.manager

import androidx.annotation.MainThread
import app.log3.LogManager
import app.pop.PopConfigProvider
import app.pop.PopRenderer
import app.tracking5.EventTracker
import app.popup.PopupController
import app.popup3.PopParcelableInfo
import com.dalveren.android.base.common.ThreadUtils
import com.dalveren.android.popmanager.IPopManager
import com.dalveren.android.spear.SpearImpl
import com.dalveren.foody.driver.popmanager.activity.PopActivity
import com.dalveren.foody.driver.popmanager.helper.PopSpHelper
import java.util.Stack

@SpearImpl
class PopManager : IPopManager {

    companion object {
        const val TAG = "PopManager"
    }

    private var mInitConfig: PopConfigProvider? = null
    private lateinit var mPopStrategy: PopStrategy
    /**
     * The top is the popup shown last. A hide or dismiss can remove an entry from anywhere in the
     * stack, not only the top.
     */
    private val mCurrentPopStack: Stack<PopupController> = Stack()

    private val mBuilderMap: HashMap<Class<*>, ArrayList<PopRenderer>> = HashMap()

    override fun init(initConfig: PopConfigProvider) {
        mPopStrategy = PopStrategy(initConfig)
        initConfig.handlers.forEach { item ->
            val key = item.classType
            // Several renderers may share one data class. They keep their registration order, and
            // getPopBuilder returns the first one that accepts the popup.
            val value = mBuilderMap.getOrPut(key) { arrayListOf() }
            value.add(item)
        }
    }

    override fun isPopExist(popName: String, popId: String?): Boolean {
        // A null popId matches every popup with that name, whatever its id.
        return mCurrentPopStack.any { isSamePop(it, popName, popId) }
    }

    private fun isSamePop(pop: PopupController, popName: String, popId: String?): Boolean {
        return pop.style.popName == popName
                && (popId == null || popId == pop.style.popId)
    }

    override fun currentPop(): PopupController? {
        return if (mCurrentPopStack.isEmpty()) null else mCurrentPopStack.peek()
    }

    override fun findPop(info: PopParcelableInfo): PopupController? {
        return mCurrentPopStack.find { it.style == info }
    }

    @MainThread
    override fun showPop(pop: PopupController) = ThreadUtils.checkMainThread().run {
        // Read before realShowPop pushes the new popup, so currentPop still refers to the earlier
        // top that the cover step hides.
        val currentPop = currentPop()

        val result = mPopStrategy.check(pop, currentPop)
        if (result.show) {
            realShowPop(pop)
        }

        // Runs whether or not the new popup was shown. With cover true and show false, the top is
        // hidden and nothing replaces it.
        if (result.cover) {
            currentPop?.run { hidePop(this) }
        }
    }

    private fun pushPop(pop: PopupController) {
        mCurrentPopStack.push(pop)
        LogManager.logWarning(TAG) { "[${with(EventTracker) { pop.buildKey() }}][pushPop] size=${mCurrentPopStack.size}" }
    }

    private fun clearPop(pop: PopupController) {
        if (mCurrentPopStack.remove(pop)) {
            LogManager.logWarning(TAG) { "[${with(EventTracker) { pop.buildKey() }}][clearPop]" }
        }
    }

    private val mOnShowListener = object : PopupController.OnTapListener {
        override fun onTap(pop: PopupController) {
            LogManager.logWarning(TAG) {
                "[${with(EventTracker) { pop.buildKey() }}][onShow]"
            }
            // The counters read by getCountOfDay and getTotalCount move only when the controller
            // reports a tap through this listener.
            PopSpHelper.recordShow(pop.style.popName)
        }
    }

    private val mOnHideListener = object : PopupController.OnDismissListener {
        override fun onDismiss(pop: PopupController) {
            LogManager.logWarning(TAG) {
                "[${with(EventTracker) { pop.buildKey() }}][onHide]"
            }
            // Has no effect when the popup is no longer on the stack, so a dismissal that follows
            // hidePop removes nothing further.
            clearPop(pop)
        }
    }

    @MainThread
    private fun realShowPop(pop: PopupController) {
        LogManager.logWarning(TAG) {
            "[${with(EventTracker) { pop.buildKey() }}][show] prepare"
        }
        // Pushed before show(), so the popup is already on the stack while show() runs, and
        // isPopExist and currentPop report it.
        pushPop(pop)
        pop.setOnTapListener(mOnShowListener)
        pop.setOnDismissListener(mOnHideListener)
        pop.show()
    }

    override fun getPopBuilder(pop: PopupController): PopRenderer? {
        // Looks up the exact runtime class of style.data, so a renderer registered for a supertype
        // does not match. Returns null when there is no list or no renderer accepts the popup.
        return mBuilderMap[pop.style.data::class.java]?.firstOrNull { canShow -> canShow.canShow(pop) }
    }

    override fun jumpPopActivity(popInfo: PopParcelableInfo) = PopActivity.showPop(popInfo)

    @MainThread
    override fun hidePop(popName: String, popId: String?) {
        ThreadUtils.checkMainThread()

        // filter builds a separate list, so hidePop can remove entries from the stack without
        // changing the list being iterated.
        mCurrentPopStack
            .filter { isSamePop(it, popName, popId) }
            .forEach(::hidePop)
    }

    @MainThread
    override fun hidePop(pop: PopupController) {
        ThreadUtils.checkMainThread()

        LogManager.logWarning(TAG) {
            "[${with(EventTracker) { pop.buildKey() }}][hidePop]"
        }

        pop.hidePop()
        // clearPop removes the popup only once, so whether this call or the dismiss listener runs
        // first, the later one finds nothing to remove.
        clearPop(pop)
    }

}
