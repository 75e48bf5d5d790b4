package app.screen

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * ActivityRef：检测哪个页面
 * mainColorRateThreshold：主色占比的阈值
 */
internal data class ScreenDetectParam(
    val activityRef: WeakReference<Activity>,
    val mainColorRateThreshold: Double,
)
