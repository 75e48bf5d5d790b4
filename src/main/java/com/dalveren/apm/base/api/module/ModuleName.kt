/*
 * Groups String module identifiers as constants in the companion of an annotation kept only in
 * source. Each value is lower-case snake_case and unique in the list. NetInfo compares its task
 * name with OKHTTP, URL_CONNECTION and OKTCP to choose httpType, and MemoryLeakInfo passes
 * MEMORY_LEAK to BaseInfo, so renaming those strings changes what those classes record.
 */
package com.dalveren.apm.base.api.module

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY
)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class ModuleName {
    companion object {
        const val OKHTTP = "okhttp"
        const val OKTCP = "oktcp"
        const val URL_CONNECTION = "url_connection"
        const val CONFIG_MONITOR = "config_monitor"
        const val ACTIVITY = "activity"
        const val REACT = "react"
        const val FPS = "fps"
        const val STARTUP = "startup"
        const val LOG = "log"
        const val METHOD_TRACE = "method_trace"
        const val CRASH = "crash"
        const val BLOCK = "block"
        const val MEMORY_LEAK = "memory_leak"
        const val FILE_INFO = "file_info"
        const val IO = "io"
        const val STORAGE = "storage"
        const val THREAD = "thread"
        const val VM = "vm"
        const val SQLITE = "sqlite"
        const val MEMORY_CEILING = "memory_ceiling"
        const val USER_BEHAVIOR = "user_behavior"
        const val RESOURCE = "resource"
    }
}
