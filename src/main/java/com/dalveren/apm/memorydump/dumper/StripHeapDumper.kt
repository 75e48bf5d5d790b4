/*
 * Stripped-hprof dumper: it derives a new file name from the requested path and gives it to native
 * code. It then runs the hooked fork dump into that file. It is valid only when the library loaded
 * and strip setup succeeded, and a dump also needs fork setup.
 */
package com.dalveren.apm.memorydump.dumper

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.memorydump.api.MemoryDumperApi

import java.io.File

object StripHeapDumper : BasicHeapDumper(), MemoryDumperApi {

    private const val TAG = "StripHeapDumper"
    /**
     * Fixed at object init from the shared flags.
     */
    private val isValid = soLoaded && hasInitTrip

    override fun dump(path: String?): MemoryDumperApi.DumpResult {
        ApmLog.i(TAG, "dump " + path);
        if (!checkEnv()) {
            return MemoryDumperApi.DumpResult(false, "")
        }

        if (path != null) {
            val file = File(path)
            val hprofFileSuffix = file.name
            // Replaces "dump" with "dump_strip" in the file name, so heap_dump.hprof becomes
            // heap_dump_strip.hprof; names without "dump" stay unchanged.
            var strippedName = path.replace(hprofFileSuffix, hprofFileSuffix.replace("dump", "dump_strip"))
            // Passes the target name to native code before forkAndStripDump installs the hook.
            hprofName(strippedName)
            // Without fork setup nothing is written, yet the stripped name is still returned with
            // the failure.
            return if (hasInitFork) {
                MemoryDumperApi.DumpResult(forkAndStripDump(strippedName), strippedName)
            } else {
                MemoryDumperApi.DumpResult(false, strippedName)
            }
        }

        // A null path always fails with an empty path.
        return MemoryDumperApi.DumpResult(false, "")
    }

    override fun isValid(): Boolean {
        return isValid
    }
}
