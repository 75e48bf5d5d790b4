/*
 * Fork-based dumper: once checkEnv passes it runs forkDump on the given path and reports that
 * path.
 */
package com.dalveren.apm.memorydump.dumper

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.memorydump.api.MemoryDumperApi

object ForkJvmHeapDumper : BasicHeapDumper(), MemoryDumperApi {

    private const val TAG = "ForkJvmHeapDumper"

    /**
     * Read once at object init, after the base init has set the flags; setValid can override it
     * later.
     */
    private var isValid = soLoaded && hasInitFork

    override fun dump(path: String?): MemoryDumperApi.DumpResult {
        ApmLog.i(TAG, "dump $path")
        if (!checkEnv()) {
            return MemoryDumperApi.DumpResult(false, "")
        }
        // A null path is reported as an empty string.
        return MemoryDumperApi.DumpResult(forkDump(path), path ?: "")
    }


    override fun isValid(): Boolean {
        return isValid
    }

    fun setValid(isValid: Boolean) {
        this.isValid = isValid
    }
}
