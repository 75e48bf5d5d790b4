package com.dalveren.apm.looper

import android.os.Looper
import android.os.SystemClock
import androidx.annotation.AnyThread
import com.dalveren.apm.looper.meta.LooperRunningInfo

interface ILooperMonitorService {
    fun init(): ILooperMonitorService

    /**
     * Can be called from any thread, so implementations have to guard their registration state.
     */
    @AnyThread
    fun observe(looper: Looper)

    /**
     * 获取指定 looper 运行期间内的消息 (执行前/执行中/执行后)
     *
     * @param looper 目标 looper
     * @param fetchPending 是否获取 pending 消息
     * @param fetchFat 是否为紧急数据
     * @param deadline 最迟消息处理点
     * @param rangeMs 收集近 `deadline` - `rangeMs` 内的消息
     * @return 上述部分相关信息
     */
    suspend fun fetch(
        looper: Looper,
        fetchPending: Boolean = false,
        fetchFat: Boolean = false,
        deadline: Long = SystemClock.uptimeMillis(),
        rangeMs: Long? = null,
        skipLatestMsg: Boolean = false
    ): LooperRunningInfo?
}
