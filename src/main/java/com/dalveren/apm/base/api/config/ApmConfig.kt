/*
 * Gives each monitor its own bit in a Long, so several monitors fit in one mask, and maps the
 * names used in configuration to those bits. Bits 0 to 16 are used; for example START_UP_MONITOR
 * is bit 2, so its value is 4.
 */
package com.dalveren.apm.base.api.config

object ApmConfig {

    const val BLOCK_MONITOR = 1L shl 0
    const val FPS_MONITOR = 1L shl 1
    const val START_UP_MONITOR = 1L shl 2
    const val ACTIVITY_MONITOR = 1L shl 3

    const val RN_MONITOR = 1L shl 4
    const val LEAK_MONITOR = 1L shl 5
    const val CEILING_MONITOR = 1L shl 6
    const val IO_MONITOR = 1L shl 7

    const val SQLITE_MONITOR = 1L shl 8
    const val FILE_MONITOR = 1L shl 9
    const val STORE_MONITOR = 1L shl 10
    const val OKHTTP_MONITOR = 1L shl 11

    const val OKTCP_MONITOR = 1L shl 12
    const val THREAD_MONITOR = 1L shl 13
    const val CRASH_MONITOR = 1L shl 14
    const val RESOURCE_MONITOR = 1L shl 15

    const val USER_BEHAVIOR_MONITOR = 1L shl 16

    /**
     * Long.MAX_VALUE has bits 0 to 62 set, so ANDing it with any flag above gives that flag back;
     * the sign bit stays clear.
     */
    const val ALL_MONITORS = Long.MAX_VALUE

    /**
     * The names okhttp and url_connection share bit 11 (2048), so one cannot be set without the
     * other; a name not in the map gives null from get.
     */
    val MONITOR_MAP = hashMapOf(
        "block" to BLOCK_MONITOR,
        "fps" to FPS_MONITOR,
        "activity" to ACTIVITY_MONITOR,
        "startup" to START_UP_MONITOR,
        "react" to RN_MONITOR,
        "memory_leak" to LEAK_MONITOR,
        "memory_ceiling" to CEILING_MONITOR,
        "io" to IO_MONITOR,
        "sqlite" to SQLITE_MONITOR,
        "file_info" to FILE_MONITOR,
        "storage" to STORE_MONITOR,
        "okhttp" to OKHTTP_MONITOR,
        "url_connection" to OKHTTP_MONITOR,
        "oktcp" to OKTCP_MONITOR,
        "thread" to THREAD_MONITOR,
        "crash" to CRASH_MONITOR,
        "vm" to RESOURCE_MONITOR,
        "user_behavior" to USER_BEHAVIOR_MONITOR
    )
}
