package com.dalveren.apm.base.api.startup

/**
 * The launchMode for a given android application, depending on several
 * conditions such as the cold/warm/hot start, the upgrade event, and
 * installation time.
 */
enum class LaunchMode(val value: Int) {

    /**
     * Values are not contiguous: -1, then 1 to 5, then 10 to 12. Use value, never ordinal.
     */
    INIT(-1),

    COLD_LAUNCH(1),

    FIRST_COLD_LAUNCH_AFTER_INSTALLATION(2),

    FIRST_COLD_LAUNCH_AFTER_UPDATE(3),

    WARM_LAUNCH(4),

    HOT_LAUNCH(5),

    NON_FIRST_LAUNCH(10),

    FIRST_LAUNCH_AFTER_INSTALLATION(11),

    FIRST_LAUNCH_AFTER_UPDATE(12)
}
