package com.dalveren.apm.memorydump.api

interface MemoryDumperApi {

    /**
     * dumpFilePath may differ from the requested path.
     */
    class DumpResult(var isSuccess: Boolean, var dumpFilePath: String)

    /**
     * dump Hprof file
     * @param path hprof dump file path
     */
    fun dump(path: String?): DumpResult

    /**
     * The factory uses the first implementation that reports valid.
     */
    fun isValid(): Boolean
}
