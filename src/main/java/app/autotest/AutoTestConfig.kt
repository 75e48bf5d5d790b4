package app.autotest

/**
 * Whether this run is an automated test; the debug pages hide their crash controls then. Set by
 * the system property foody.auto_test.
 */
object AutoTestConfig {
    val isAutoTest: Boolean
        get() = java.lang.Boolean.getBoolean("foody.auto_test")
}
