/*
 * Repeatedly screenshots an activity and decides whether its content is still blank, meaning one
 * color covers at least a threshold share of it, recording the outcome in a PageLoadingInfo.
 * tryDetectPageLoading starts a repeating runnable. Each run captures the screen, scores the
 * bitmap with a Palette, and passes a ScreenDetectResult to a callback that updates the info under
 * a lock. A round either keeps looping or sets the volatile finished flag. Once shouldRepeat sees
 * finished, it reports the info (unless the end type is ERROR or BITMAP_NULL) and drops it from
 * PageLoadingTask.pageLoadingInfoMap; stop forces that end.
 */
package com.dalveren.foody.driver.apm.pagemonitor

import android.app.Activity
import android.graphics.Bitmap
import android.os.SystemClock
import androidx.annotation.WorkerThread
import androidx.palette.graphics.Palette
import app.config4.ConfigManagerHolder
import app.debug.ForegroundMonitor
import log.logDebug
import log.logFatal
import log.logInfo
import log.logWarning
import app.screen.ScreenDetectParam
import app.screen.ScreenDetectResult
import app.screen.SingleColorRatio
import screen.ScreenNameResolver
import com.dalveren.apm.base.api.module.ext.Repeatable
import com.dalveren.apm.base.api.module.ext.SuspendRunnable
import com.dalveren.apm.base.thread.runOrRepeat
import com.dalveren.foody.driver.apm.pagemonitor.data.PageLoadingInfo
import com.dalveren.foody.driver.apm.pagemonitor.utils.ScreenUtils
import com.dalveren.foody.driver.conditiontask.internal.utils.launchTertiary
import java.lang.ref.WeakReference
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * The activity is held weakly, so once it is collected the next callback ends detection instead of
 * keeping it alive; currentPageInfo is mutated in place and serves as both running state and
 * report.
 */
class PageLoadingDetector(
    private val activityRef: WeakReference<Activity>, private val currentPageInfo: PageLoadingInfo
) {

    companion object {
        private const val TAG = "PageLoadingDetector"

        /**
         * Values written to detectionEndType: NATURAL on a non-blank frame, BLANK or BITMAP_NULL
         * while frames stay blank, IN_PROCESS when the page was left or ended before loading;
         * ERROR and BITMAP_NULL are never reported.
         */
        private const val DETECT_END_TYPE_NATURAL = 0
        private const val DETECT_END_TYPE_BLANK = 1
        private const val DETECT_END_TYPE_IN_PROCESS = 2
        private const val DETECT_END_TYPE_ERROR = 3
        private const val DETECT_END_TYPE_BITMAP_NULL = 4

        /**
         * Read from the app config once, on first use, and shared by every detector, so later
         * config changes are not picked up.
         */
        private val detectIntervalLazy = lazy {
            ConfigManagerHolder.appConfigManager.getAppGlobalConfig().pageMonitorConfig.detectionTimeInterval
        }
        val detectInterval get() = detectIntervalLazy.value
        /**
         * Lives in the companion, so it holds the latest screenshot from any detector and keeps
         * that bitmap reachable until the next one replaces it.
         */
        var lastBitmap: Bitmap? = null
    }

    /**
     * Serializes screenshot callbacks so that two overlapping rounds cannot interleave their
     * updates to currentPageInfo and finished.
     */
    private val pageLoadingLock: Lock by lazy { ReentrantLock() }
    private val detectParam: ScreenDetectParam by lazy {
        ScreenDetectParam(activityRef, currentPageInfo.mainColorThreshold)
    }

    /**
     * The Repeatable side (nextInterval, shouldRepeat, runImmediately) tells runOrRepeat whether
     * and when to call run again.
     */
    private val detectRunnable = object : Repeatable, SuspendRunnable {
        // Volatile because the screenshot callback sets it and shouldRepeat reads it, possibly on
        // different threads.
        @Volatile
        private var finished = false

        override fun nextInterval() = detectInterval

        // Reporting sits here rather than where finished is set, so every way of ending detection
        // reaches the report and the map removal through one place.
        override fun shouldRepeat(): Boolean {
            if (finished) {
                logDebug(TAG) { "Finish detecting, report pageLoading data: $currentPageInfo" }
                if (currentPageInfo.detectionEndType != DETECT_END_TYPE_ERROR && currentPageInfo.detectionEndType != DETECT_END_TYPE_BITMAP_NULL) {
                    PageMonitorTMSReporter
                        .report(currentPageInfo.pageId, currentPageInfo)
                }
                // The task's map is keyed by the info's colorCount, so this stops the task from
                // tracking this page.
                PageLoadingTask.pageLoadingInfoMap.remove(currentPageInfo.colorCount)
            }
            return !finished
        }

        // The result arrives through a callback after capture and parsing, possibly after run has
        // returned, so a finished set there may only be seen by shouldRepeat on a later round.
        override suspend fun run() {
            parseScreenshotAsync(detectParam) { screenDetectResult ->
                pageLoadingLock.lock()
                try {
                    // A callback that lands after detection ended, for example after stop or an
                    // earlier non-blank frame, must not overwrite the recorded outcome.
                    if (finished) {
                        return@parseScreenshotAsync
                    }
                    val activity = activityRef.get()
                    if (activity == null) {
                        finished = true
                        return@parseScreenshotAsync
                    }
                    // Checked before the try budget, so leaving the page mid-load is classed by
                    // pageExits rather than as running out of tries.
                    if (pageExits(activity)) {
                        return@parseScreenshotAsync
                    }
                    // Example: with maxTryCount 3, three blank frames raise tryDetectCount to 3.
                    // The fourth callback stops here without scoring its frame and keeps the BLANK
                    // end type, unless the activity is finishing or destroyed.
                    if (currentPageInfo.tryDetectCount >= currentPageInfo.maxTryCount || isActivityGone(
                            activity
                        )
                    ) {
                        handleActivityGone(activity)
                        return@parseScreenshotAsync
                    }
                    // Incremented only for frames that pass the exit and budget checks and are
                    // actually scored.
                    currentPageInfo.tryDetectCount += 1
                    currentPageInfo.mainColorRatio = screenDetectResult.mainColorRatio
                    currentPageInfo.numberOfColors = screenDetectResult.swatchCount.toDouble()
                    // A blank frame leaves finished false, so another screenshot follows after
                    // detectInterval.
                    if (screenDetectResult.blank) {
                        markBlank(screenDetectResult)
                    } else {
                        markNonBlank()
                    }
                } catch (t: Throwable) {
                    logInfo(TAG) { "parseScreenshotAsync() >>> failed, ${t.stackTraceToString()}" }
                } finally {
                    pageLoadingLock.unlock()
                }
            }
        }

        private fun markBlank(screenDetectResult: ScreenDetectResult) {
            logWarning(TAG) { "detectRunnable() >>> blank! continue the loop: ${currentPageInfo.tryDetectCount}" }
            // A failed capture is recorded as BITMAP_NULL instead of BLANK, which keeps it out of
            // the report.
            currentPageInfo.detectionEndType = if (screenDetectResult.hasError) {
                DETECT_END_TYPE_BITMAP_NULL
            } else {
                DETECT_END_TYPE_BLANK
            }
        }

        private fun markNonBlank() {
            currentPageInfo.detectionEndType = DETECT_END_TYPE_NATURAL
            logWarning(TAG) { "detectRunnable() >>> not blank, break the loop: ${currentPageInfo.tryDetectCount}" }
            finished = true
        }

        // Reached both when the activity is ending and when tries ran out; only the former changes
        // the end type, and the latter keeps the last frame's type.
        private fun handleActivityGone(activity: Activity) {
            if (isActivityGone(activity)) {
                currentPageInfo.detectionEndType = DETECT_END_TYPE_IN_PROCESS
            }
            finished = true
        }

        private fun pageExits(activity: Activity): Boolean {
            // Pages are matched by comparing this activity's hashCode with the top activity's; a
            // null top activity counts as a different page.
            val currentPageId = activity.hashCode()
            val topActivity = ForegroundMonitor.getTopActivity()
            val topActivityId = topActivity?.hashCode()

            if (topActivityId != null && currentPageId == topActivityId) {
                return false
            }
            logWarning(TAG) {
                "pageExits() >>> top is not same as current detecting page, top: ${
                    topActivity?.let { with(ScreenNameResolver) { it.getActivityName() } }
                }"
            }
            finished = true
            // Only a page that was still blank and had tries left becomes IN_PROCESS; a page out
            // of tries keeps BLANK, and a failed capture keeps BITMAP_NULL.
            if (currentPageInfo.tryDetectCount < currentPageInfo.maxTryCount && currentPageInfo.detectionEndType == DETECT_END_TYPE_BLANK) {
                logDebug(TAG) { "pageExits() >>> detectingCounts: ${currentPageInfo.tryDetectCount}, mark IN_PROCESS" }
                currentPageInfo.detectionEndType = DETECT_END_TYPE_IN_PROCESS
            }
            return true
        }

        override fun runImmediately(): Boolean {
            return false
        }

        fun finish() {
            finished = true
        }
    }

    /**
     * Either hands the captured bitmap to parseScreenBitmapAsync or, when the activity is already
     * gone, delivers the fallback result at once so that the callback can end detection.
     */
    @WorkerThread
    private fun parseScreenshotAsync(
        param: ScreenDetectParam,
        callBack: (ScreenDetectResult) -> Unit
    ) {
        val activity = param.activityRef.get()
        if (activity != null) {
            // Parsing runs in a new coroutine started with launchTertiary rather than inside the
            // capture callback.
            ScreenUtils(82944.0).captureScreenShot(activity) { bitmap, screenshotTime ->
                launchTertiary {
                    parseScreenBitmapAsync(bitmap, callBack, screenshotTime, param)
                }
            }
        } else {
            val defaultResult = ScreenDetectResult(
                true,
                0.0,
                0,
                System.currentTimeMillis(),
                "",
                true
            )
            callBack.invoke(defaultResult)
            logFatal(TAG) { "Activity is null" }
        }
    }

    private fun parseScreenBitmapAsync(
        bitmap: Bitmap?,
        callBack: (ScreenDetectResult) -> Unit,
        screenshotTime: Long,
        detectParam: ScreenDetectParam
    ) {
        // Fallback for a missing bitmap, with a zero ratio and zero colors; its last flag is true,
        // unlike the scored result built in processByOldAlgo.
        val defaultResult = ScreenDetectResult(
            true,
            0.0,
            0,
            screenshotTime,
            "",
            true
        )
        if (bitmap == null) {
            callBack.invoke(defaultResult)
            logInfo(TAG) { "parseScreenBitmapAsync() >>> bitmap is null." }
            return
        }
        logDebug(TAG) { "parseScreenBitmapAsync() >>> bitmap size: ${bitmap.byteCount / 1024f}KB" }
        // Stored before analysis starts, so it also holds frames whose analysis later throws.
        lastBitmap = bitmap

        // One column and one row give a single region, so index 0 covers the whole measured band.
        val colorRatioResults = calculateColorRatios(bitmap, 1, 1)

        processByOldAlgo(
            colorRatioResults,
            callBack,
            screenshotTime,
            colorRatioResults[0].mainColorRatio,
            detectParam,
            colorRatioResults[0].colorCount
        )
    }

    /**
     * Splits the band between 20% and 90% of the bitmap height into a columns-by-rows grid and
     * measures, for each cell, what share of the Palette population the dominant swatch holds.
     */
    private fun calculateColorRatios(
        bitmap: Bitmap,
        columns: Int,
        rows: Int
    ): List<SingleColorRatio> {
        val results = mutableListOf<SingleColorRatio>()

        // Multiplying before dividing keeps integer precision: a bitmap 2400 pixels high gives
        // startY 480 and endY 2160.
        val startY = bitmap.getHeight() * 2 / 10
        val endY = bitmap.getHeight() * 9 / 10

        val builder = Palette.from(bitmap)
            // Set the maximum number of colors to extract from the image.
            // More colors can provide more accurate results but may be slower.
            .maximumColorCount(1024)
            // Remove the default filters so that no color is ignored.
            .clearFilters()
        // Integer division drops leftover pixels; for a 1080-wide bitmap with one column and one
        // row, the cell is 1080 by 1680.
        val width = bitmap.getWidth() / columns
        val height = (endY - startY) / rows


        for (i in 0 until rows) {
            for (j in 0 until columns) {
                val begin = SystemClock.uptimeMillis()
                val left = j * width
                val top = startY + i * height
                val right = left + width
                val bottom = top + height
                // The same builder serves every cell, and setRegion replaces the previous cell's
                // region before each generate.
                val palette = builder
                    .setRegion(left, top, right, bottom)
                    .generate()
                val dominantSwatch = palette.dominantSwatch
                val dominant = dominantSwatch?.population?.toDouble() ?: 0.0
                val total = palette.swatches.sumOf { swatch -> swatch.population.toDouble() }
                // Example: a dominant swatch with population 900 among swatches totalling 1000
                // gives 0.9; a missing dominant swatch counts as 0.
                val main_ratio = dominant / total
                val numberOfColors = palette.swatches.size
                logDebug(TAG) { "calculateColorRatio() >>> width = $width, height = $height, rowIndex = $i, colIndex = $j, main_ratio=$main_ratio, dominant=$dominant, total=$total" }
                results.add(
                    SingleColorRatio(
                        SystemClock.uptimeMillis() - begin,
                        main_ratio,
                        numberOfColors,
                        width,
                        height,
                    )
                )
            }
        }
        return results
    }

    private fun isActivityGone(activity: Activity): Boolean {
        return activity.isDestroyed || activity.isFinishing
    }

    /**
     * A frame is blank when its main color ratio reaches the threshold held in detectParam; with a
     * threshold of 0.8, a ratio of 0.9 is blank and 0.7 is not.
     */
    private fun processByOldAlgo(
        colorRatioResults: List<SingleColorRatio>,
        callBack: (ScreenDetectResult) -> Unit,
        screenshotTime: Long,
        mainColorRatio: Double,
        detectParam: ScreenDetectParam,
        colorCount: Int,
    ) {
        if (colorRatioResults.isEmpty()) {
            logInfo(TAG) { "processByOldAlgo() >>> calculateWholeColorRatio failed" }
            callBack.invoke(
                ScreenDetectResult(
                    true,
                    0.0,
                    0,
                    screenshotTime,
                    "",
                    true
                )
            )
            return
        }
        logDebug(TAG) { "processByOldAlgo() >>> oldDetectMethod calculateWholeColorRatio success" }
        callBack.invoke(
            ScreenDetectResult(
                mainColorRatio >= detectParam.mainColorRateThreshold,
                mainColorRatio,
                colorCount,
                screenshotTime,
                "",
                false
            )
        )
    }

    /**
     * Detection ends at the next shouldRepeat check, and a screenshot already in flight is ignored
     * by the finished check in its callback.
     */
    fun stop() {
        detectRunnable.finish()
    }


    /**
     * Starts the loop in a launchTertiary coroutine and returns at once; rounds then follow
     * detectInterval until finished.
     */
    fun tryDetectPageLoading() {
        launchTertiary {
            detectRunnable.runOrRepeat()
        }
    }

}
