/*
 * Holds the fps package's timing constants: the display frame interval, read once by reflection
 * from the Choreographer with 16666667 ns passed as the default, and an 800 ms animation window.
 */
package com.dalveren.apm.fps

import android.view.Choreographer
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.looper.observer.v1.reflect.ReflectUtils

object Const {
    val FRAME_INTERVAL_NANOS: Long by fastLazy {
        ReflectUtils.reflectObject(
            Choreographer.getInstance(), "mFrameIntervalNanos",
            16666667L
        )
            .apply {
                ApmLog.d("FpsTask.Config", "Device Sync Interval: $this nanos")
            }
    }

    const val ANIMATION_INTERVAL_MS = 800L
}
