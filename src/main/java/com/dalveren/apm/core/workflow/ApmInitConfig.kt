/*
 * Lists the fully qualified class names of nineteen APM modules as constants and collects all of
 * them in sNoArgsClassList.
 */
package com.dalveren.apm.core.workflow

internal object ApmInitConfig {
    // full class names of the modules
    const val VM_MODULE = "com.dalveren.apm.memory.vm.VmModule"
    const val FILE_MODULE = "com.dalveren.apm.file.FileModule"
    const val URL_CONNECTION_MODULE = "com.dalveren.apm.urlconnection.URLConnectionModule"
    const val OK_TCP_MODULE = "com.dalveren.apm.oktcp.OkTcpModule"
    const val OKHTTP_MODULE = "com.dalveren.apm.okhttp3.OkHttpModule"
    const val THREAD_MODULE = "com.dalveren.apm.thread.ThreadModule"
    const val METHOD_TRACE_MODULE = "com.dalveren.apm.trace.method.MethodTracingModule"
    const val IO_MODULE = "com.dalveren.apm.io.IOModule"
    const val SQLITE_MODULE = "com.dalveren.apm.sqlite.SQLiteModule"
    const val ACTIVITY_MODULE = "com.dalveren.apm.activity.ActivityModule"
    const val BLOCK_MODULE = "com.dalveren.apm.block.BlockModule"
    const val STORAGE_MODULE = "com.dalveren.apm.storage.StorageModule"
    const val CRASH_MODULE = "com.dalveren.apm.crash.CrashModule"
    const val STARTUP_MODULE = "com.dalveren.apm.startup.StartupModule"
    const val FPS_MODULE = "com.dalveren.apm.fps.FpsModule"
    const val MEMORY_LEAK_MODULE = "com.dalveren.apm.memory.leak.MemoryLeakModule"
    const val MEMORY_CEILING_MODULE = "com.dalveren.apm.memory.ceiling.MemoryCeilingModule"
    const val REACT_MODULE = "com.dalveren.apm.react.ReactModule"
    const val LOG_MODULE = "com.dalveren.apm.log.LogModule"
    /**
     * The list order follows this literal, not the declaration order above. A new module constant
     * has no effect until it is also added here.
     */
    val sNoArgsClassList: List<String> = listOf(
        ACTIVITY_MODULE,
        BLOCK_MODULE,
        CRASH_MODULE,
        IO_MODULE,
        SQLITE_MODULE,
        FILE_MODULE,
        FPS_MODULE,
        MEMORY_CEILING_MODULE,
        MEMORY_LEAK_MODULE,
        OK_TCP_MODULE,
        REACT_MODULE,
        STARTUP_MODULE,
        STORAGE_MODULE,
        THREAD_MODULE,
        VM_MODULE,
        OKHTTP_MODULE,
        METHOD_TRACE_MODULE,
        URL_CONNECTION_MODULE,
        LOG_MODULE
    )
}
