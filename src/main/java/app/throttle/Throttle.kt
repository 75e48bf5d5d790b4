package app.throttle

import android.os.SystemClock

/**
 * 限流器。
 *
 * 限制调用频率，使用单调时钟，不受系统时间修改影响。
 *
 * @param timeout 最小调用间隔，默认 [Throttle.DEFAULT_TIMEOUT]
 */
class Throttle(private val timeout: Long = DEFAULT_TIMEOUT) {

    /** 上次调用时间戳（单调时钟）。 */
    private var lastCallTime: Long = 0

    /**
     * 检查本次调用是否应被限流。
     *
     * 无论结果如何，都会把上次调用时间更新为当前时间。
     *
     * @return true 表示距上次调用未超过限流间隔（应被限流），false 表示允许执行
     */
    fun shouldLimit(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // The bound is inclusive: with timeout 500, calls at 1000 and 1500 mean the second is
        // limited.
        val shouldLimit = now - lastCallTime <= timeout
        // Updated even when limited, so calls spaced under timeout stay limited.
        lastCallTime = now
        return shouldLimit
    }

    companion object {
        /** 默认限流间隔：500ms。 */
        const val DEFAULT_TIMEOUT = 500L
    }
}
