/*
 * Holds the timing and constraints for a scheduled download job, built through a Builder that
 * clamps the repeat and retry intervals into fixed ranges and supplies a default ConstraintConfig
 * when none is set.
 */
package app.download.schedule

import com.dalveren.android.download.service.wm.ConstraintConfig

class ScheduleConfig(
    var initialDelayMs: Long,
    var retryIntervalMs: Long,
    var repeatIntervalMs: Long,
    val constraints: ConstraintConfig
) {
    override fun toString(): String {
        return "initialDelayMs[$initialDelayMs]\n" +
                "repeatIntervalMs[$repeatIntervalMs]\n" +
                "retryIntervalMs[$retryIntervalMs]\n" +
                "constrains[$constraints]\n"
    }

    /**
     * Constructor arguments skip the clamping done by the setters; the defaults are a 5 s initial
     * delay, a 15 min repeat and a 30 s retry.
     */
    data class Builder(
        private var initialDelayMs: Long = 5 * 1_000L,
        private var repeatIntervalMs: Long = 15 * 60 * 1_000L,
        private var retryIntervalMs: Long = 30_000L,
        private var constrains: ConstraintConfig? = null
    ) {

        fun setConstraints(value: ConstraintConfig) = apply {
            constrains = value
        }

        fun setInitialDelayMs(value: Long) = apply {
            initialDelayMs = value
        }

        fun setRepeatIntervalMs(value: Long) = apply {
            // The repeat interval never drops below 15 minutes, so 60_000 becomes 900_000.
            repeatIntervalMs = maxOf(value, 15 * 60 * 1_000L)
        }

        fun setRetryIntervalMs(value: Long) = apply {
            // The retry interval is held between 10 seconds and 300 minutes: 5_000 becomes 10_000
            // and 20_000_000 becomes 18_000_000.
            retryIntervalMs = when {
                value < 10_000L -> 10_000L
                value > 300 * 60 * 1_000L -> 300 * 60 * 1_000L
                else -> value
            }
        }

        fun build(): ScheduleConfig {
            return ScheduleConfig(
                initialDelayMs,
                retryIntervalMs,
                repeatIntervalMs,
                constrains ?: ConstraintConfig.Builder().build()
            )
        }
    }
}
