package tracker

/**
 * Whether a usage-tracking session is running. Nothing in the app starts one, so the display
 * sizes that ask (`DisplayHelper.getScreenHeight`) are the plain display metrics.
 */
class UsageTracker private constructor() {

    fun isTracking(): Boolean = false

    companion object {
        @JvmStatic
        val instance = UsageTracker()
    }
}
