/*
 * Shared base for the heap dumpers. Its init loads the native library and runs native fork and
 * strip setup, storing the outcomes in companion flags that subclasses read to decide validity. A
 * dump either writes the hprof in this process or forks a child that writes it while the parent
 * resumes the VM and waits. The strip path wraps the fork dump in native hook and unhook calls.
 * Dumpers call checkEnv before the native dump paths.
 */
package com.dalveren.apm.memorydump.dumper

import android.os.Build
import android.os.Debug

import com.dalveren.apm.base.apmhook.ApmHook
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.memorydump.DumpEnableCheck

import java.io.IOException

open class BasicHeapDumper {
    companion object {
        private const val TAG = "BasicHeapDumper"

        /**
         * Shared by every subclass; once one init loads the library, later instances skip loading
         * and native setup.
         */
        var soLoaded = false
        var hasInitFork = false
        var hasInitTrip = false
    }

    private external fun initForkDump(api: Int): Boolean
    private external fun initStripDump(): Boolean

    private external fun trySuspendVmThenFork(): Int
    private external fun waitPid(pid: Int)
    private external fun resumeVM()
    private external fun doDumpHook()
    private external fun doDumpUnhook()
    private external fun exitProcess()


    external fun isStripSuccess() : Boolean
    external fun hprofName(name: String)

    private fun waitDumping(pid: Int): Boolean {
        waitPid(pid)
        return true
    }

    /**
     * Runs for each subclass object; ApmHook.doInit runs every time, the load only while soLoaded
     * is false.
     */
    init {
        ApmHook.doInit()
        if (!soLoaded) {
            if (DumpEnableCheck.checkVersion()) {
                soLoaded = FileUtil.loadLibrary("apmMemoryDump")
                if (soLoaded) {
                    hasInitFork = initForkDump(Build.VERSION.SDK_INT)
                    hasInitTrip = initStripDump()
                }
            }
        }
    }

    /**
     * Checks library, then disk space, then version; the first failure is logged and returns
     * false.
     */
    fun checkEnv(): Boolean {
        if (!soLoaded) {
            ApmLog.e(TAG, "dump failed caused by so not loaded!")
            return false
        }
        if (!DumpEnableCheck.checkDisk()) {
            ApmLog.e(TAG, "dump failed caused by disk space not enough!")
            return false
        }

        if (!DumpEnableCheck.checkVersion()) {
            ApmLog.e(TAG, "dump failed caused by version net permitted!")
            return false
        }

        return true
    }

    fun forkAndStripDump(path: String?): Boolean {
        doDumpHook()
        // Unhooks once forkDump returns, passing its result through unchanged.
        return forkDump(path).also { doDumpUnhook() }
    }

    fun forkDump(path: String?): Boolean {
        var success = false
        try {
            val pid: Int = trySuspendVmThenFork()
            // A pid of 0 is the child branch; in the parent, only a positive pid counts as
            // success.
            if (pid == 0) {
                try {
                    Debug.dumpHprofData(path);
                } finally {
                    // The child always ends through exitProcess, even if dumpHprofData throws.
                    exitProcess();
                }
            } else {
                // The parent resumes the VM and then blocks in waitPid; waitDumping always returns
                // true, so success depends only on pid > 0.
                resumeVM();
                success = pid > 0 && waitDumping(pid);
                ApmLog.i(TAG, "hprof pid: $pid dumped: $path");
            }
        } catch (e: IOException) {
            ApmLog.e(TAG, "dump failed caused by IOException!", e)
        }
        return success;
    }

    /**
     * Writes the hprof in this process; only an IOException counts as failure.
     */
    fun standardDump(path: String?): Boolean {
        var success = true
        try {
            Debug.dumpHprofData(path)
        } catch (e: IOException) {
            ApmLog.e(TAG, e)
            success = false
        }
        return success;
    }

}
