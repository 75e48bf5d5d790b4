/*
 * Decides whether a requested popup may be shown and whether it should replace the popup already
 * on screen. check first drops a popup that is no longer showing, then applies the popup's
 * configured frequency limits, then compares its configured priority with the current popup's.
 * Configs come from the PopConfigProvider by popName, and display counts and the last show time
 * are read through PopSpHelper. Each outcome is returned as a CheckResult pair, and every refusal
 * is logged with the popup's tracking key.
 */
package com.dalveren.foody.driver.popmanager.manager

import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.android.popmanager.config.PopPriority
import com.dalveren.foody.driver.popmanager.helper.PopSpHelper
import app.log3.LogManager
import app.pop.PopConfigProvider
import app.popup.PopupController
import app.tracking5.EventTracker
import java.util.concurrent.TimeUnit

class PopStrategy(private val initConfig: PopConfigProvider) {

    /**
     * Any false step returns show=false, cover=false at once, so later steps only run for popups
     * that passed the earlier ones.
     */
    fun check(targetPop: PopupController, currentPop: PopupController?): CheckResult {
        // pop是否主动关闭了
        if (!targetPop.isShowing) {
            LogManager.logWarning("PopStrategy") { "[${with(EventTracker) { targetPop.buildKey() }}][check] forbid by itself" }
            return CheckResult(false, false)
        }

        val targetPopConfig = initConfig.getConfig(targetPop.style.popName)
        // 是否有频次限制
        if (!checkFrequencyLimit(targetPop, targetPopConfig)) {
            return CheckResult(false, false)
        }

        // 判断优先级
        return checkPriority(targetPop, currentPop, targetPopConfig)
    }

    /**
     * Returns true when limits are switched off in the config; otherwise all four checks must
     * pass, in the order daily count, total count, minimum interval, date window.
     */
    private fun checkFrequencyLimit(targetPop: PopupController, targetConfig: PopConfig): Boolean {
        if (!targetConfig.isFrequencyLimit) {
            return true
        }

        val targetPopName = targetConfig.popName
        val todayShowCount: Int = PopSpHelper.getCountOfDay(targetPopName)
        // The limits are inclusive caps: with countOfDay 3, a popup already shown 3 times today is
        // refused.
        if (todayShowCount >= targetConfig.countOfDay) {
            LogManager.logWarning("PopStrategy") { "[${with(EventTracker) { targetPop.buildKey() }}][limit] by today show count:$todayShowCount" }
            return false
        }

        val totalShowCount: Int = PopSpHelper.getTotalCount(targetPopName)
        if (totalShowCount >= targetConfig.totalCount) {
            LogManager.logWarning("PopStrategy") { "[${with(EventTracker) { targetPop.buildKey() }}][limit] by total show count:$totalShowCount" }
            return false
        }

        val lastShowTime: Long = PopSpHelper.getLastShowTime(targetPopName)
        val interval = System.currentTimeMillis() - lastShowTime
        // The configured interval is in seconds and the comparison is inclusive: with interval 30,
        // a popup last shown exactly 30000 ms ago is still refused and needs more than 30000 ms.
        if (interval <= TimeUnit.SECONDS.toMillis(targetConfig.interval)) {
            LogManager.logWarning("PopStrategy") { "[${with(EventTracker) { targetPop.buildKey() }}][limit] by interval: $interval < ${targetConfig.interval}" }
            return false
        }

        if (!targetConfig.isInTimeRange()) {
            LogManager.logWarning("PopStrategy") { "[${with(EventTracker) { targetPop.buildKey() }}][limit] by time range: ${targetConfig.beginDate} - ${targetConfig.endDate}" }
            return false
        }
        return true
    }

    /**
     * With no current popup the target always shows without covering; otherwise the two priorities
     * from the provider decide between covering, ignoring or showing alongside.
     */
    private fun checkPriority(
        targetPop: PopupController,
        currentPop: PopupController?,
        targetPopConfig: PopConfig
    ): CheckResult {
        if (currentPop == null) {
            return CheckResult(show = true, cover = false)
        }

        val currentPopName = currentPop.style.popName
        val currentPriority = initConfig.getConfig(currentPopName).priority
        val priority = targetPopConfig.priority
        if (priority > currentPriority) {
            LogManager.logWarning("PopStrategy") { "[${with(EventTracker) { targetPop.buildKey() }}][priority] large, hide ${with(EventTracker) { currentPop.buildKey() }} and show" }
            return CheckResult(show = true, cover = true)
        } else if (priority < currentPriority) {
            LogManager.logWarning("PopStrategy") { "[${with(EventTracker) { targetPop.buildKey() }}][priority] smaller, ignore by ${with(EventTracker) { currentPop.buildKey() }}" }
            return CheckResult(show = false, cover = false)
        } else {
            // if is equal, always show the index of last one
            when (priority) {
                PopPriority.HIGH -> {
                    LogManager.logWarning("PopStrategy") { "[${with(EventTracker) { targetPop.buildKey() }}][priority] same high, cover the ${with(EventTracker) { currentPop.buildKey() }}" }
                    return CheckResult(show = true, cover = false)
                }
                PopPriority.MIDDLE -> {
                    LogManager.logWarning("PopStrategy") { "[${with(EventTracker) { targetPop.buildKey() }}][priority] same middle, cover the ${with(EventTracker) { currentPop.buildKey() }}" }
                    return CheckResult(show = true, cover = false)
                }
                else -> {
                    LogManager.logWarning("PopStrategy") { "[${with(EventTracker) { targetPop.buildKey() }}][priority] same low, hide ${with(EventTracker) { currentPop.buildKey() }} and show" }
                    return CheckResult(show = true, cover = true)
                }
            }
        }
    }

    /**
     * An empty beginDate or endDate means no date window, so the check passes; otherwise the
     * current time must fall within the millisecond bounds, both ends included.
     */
    private fun PopConfig.isInTimeRange(): Boolean {
        if (beginDate.isEmpty() || endDate.isEmpty()) {
            return true
        }

        val beginTime = beginMillsTime
        val endTime = endMillsTime
        val currentTime = System.currentTimeMillis()
        return beginTime <= currentTime && currentTime <= endTime
    }

    /**
     * show says whether the target may appear; cover says whether the current popup should be
     * hidden for it.
     */
    class CheckResult(val show: Boolean, val cover: Boolean)
}
