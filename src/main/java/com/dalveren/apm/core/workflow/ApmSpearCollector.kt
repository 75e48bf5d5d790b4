/*
 * Resolves each APM feature's API on first access and installs the modules in one pass. Each
 * property calls fetchSpear with the API interface, a module class name and a noop factory.
 * fetchSpear returns the registered service, or registers that class and looks it up again, or
 * builds the noop. install() reads every property in a fixed order, which forces this lookup.
 * tryInstall then installs only results that implement IApmModule, queues their tasks with
 * TaskManager and counts them in installCount.
 */
package com.dalveren.apm.core.workflow

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.services.SpearServiceLoader
import com.dalveren.apm.api.trace.method.MethodTracingApi
import com.dalveren.apm.api.trace.method.MethodTracingNoop
import com.dalveren.apm.base.api.activity.ActivityApi
import com.dalveren.apm.base.api.activity.ActivityNoop
import com.dalveren.apm.base.api.block.BlockApi
import com.dalveren.apm.base.api.block.BlockNoop
import com.dalveren.apm.base.api.ceiling.MemoryCeilingApi
import com.dalveren.apm.base.api.ceiling.MemoryCeilingNoop
import com.dalveren.apm.base.api.crash.CrashApi
import com.dalveren.apm.base.api.crash.CrashNoop
import com.dalveren.apm.base.api.file.FileApi
import com.dalveren.apm.base.api.file.FileNoop
import com.dalveren.apm.base.api.fps.FpsApi
import com.dalveren.apm.base.api.fps.FpsNoop
import com.dalveren.apm.base.api.io.IOApi
import com.dalveren.apm.base.api.io.IONoop
import com.dalveren.apm.base.api.leak.MemoryLeakApi
import com.dalveren.apm.base.api.leak.MemoryLeakNoop
import com.dalveren.apm.base.api.log.LogApi
import com.dalveren.apm.base.api.log.LogNoop
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.okhttp.OkHttpApi
import com.dalveren.apm.base.api.okhttp.OkHttpNoop
import com.dalveren.apm.base.api.oktcp.OkTcpApi
import com.dalveren.apm.base.api.oktcp.OkTcpNoop
import com.dalveren.apm.base.api.react.ReactApi
import com.dalveren.apm.base.api.react.ReactNoop
import com.dalveren.apm.base.api.sqlite.SQLiteApi
import com.dalveren.apm.base.api.sqlite.SQLiteNoop
import com.dalveren.apm.base.api.startup.StartupApi
import com.dalveren.apm.base.api.startup.StartupNoop
import com.dalveren.apm.base.api.storage.StorageApi
import com.dalveren.apm.base.api.storage.StorageNoop
import com.dalveren.apm.base.api.thread.ThreadApi
import com.dalveren.apm.base.api.thread.ThreadNoop
import com.dalveren.apm.base.api.urlconnection.URLConnectionApi
import com.dalveren.apm.base.api.urlconnection.URLConnectionNoop
import com.dalveren.apm.base.api.vm.VmApi
import com.dalveren.apm.base.api.vm.VmNoop
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.spear.SpearReflectHelper
import com.dalveren.apm.base.task.manager.TaskManager
import java.util.concurrent.Callable

object ApmSpearCollector {

    const val TAG = "ApmSpearCollector"

    /**
     * Raised once per successful tryInstall and never reset here, so a second install() call keeps
     * adding to the first count.
     */
    @VisibleForTesting
    var installCount = 0

    /**
     * Returns false with no side effects for null or for any object that is not an IApmModule. The
     * three steps below run only for modules.
     */
    private fun tryInstall(obj: Any?): Boolean {
        if (obj != null && obj is IApmModule) {
            // The module is installed before its taskFactory() is read and handed to TaskManager.
            obj.install()
            TaskManager.addTask(obj.taskFactory())
            installCount++
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d(TAG, "[tryInstall] ${obj::class.java.simpleName}")
            }
            return true
        }
        return false
    }

    @WorkerThread
    fun install() {
        // Taken before the first property read, so the logged cost also covers any lookup and
        // registration the properties trigger.
        val start = SystemClock.uptimeMillis()
        tryInstall(activity)
        tryInstall(block)
        tryInstall(fps)
        tryInstall(file)
        tryInstall(react)
        tryInstall(startup)
        tryInstall(storage)
        tryInstall(thread)
        tryInstall(vm)
        tryInstall(memoryCeiling)
        tryInstall(memoryLeak)
        tryInstall(okhttp)
        tryInstall(oktcp)
        tryInstall(urlConnection)
        tryInstall(crash)
        tryInstall(io)
        tryInstall(sqlite)
        tryInstall(methodTrace)
        tryInstall(log)
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(TAG, "[install] $installCount task, cost ${SystemClock.uptimeMillis() - start}")
        }
    }

    /**
     * Looks up the registered service; if none is registered yet, registers the module by class name
     * and looks it up again, falling back to the noop implementation.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <T> fetchSpear(clazz: Class<T>, moduleName: String, noop: Callable<T>): T {
        // If a service is already registered, the noop factory is not called here.
        var service: Any? = SpearServiceLoader.get(clazz)
        if (service != null) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d("SpearExt", "[fetchSpear] $moduleName is already registered")
            }
        } else {
            // Registration is by class-name string; what register does with the noop is decided
            // inside SpearReflectHelper.
            SpearReflectHelper.register(clazz, moduleName, noop)
            service = SpearServiceLoader.get(clazz)
            if (service != null) {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d("SpearExt", "[fetchSpear] register $moduleName")
                }
            } else {
                ApmLog.w("SpearExt", "[fetchSpear] empty after register, return noop")
                // A warning is logged because callers receive the noop silently, and its calls do
                // whatever the noop class implements.
                service = noop.call()
            }
        }
        // T is not reified, so this cast is unchecked. A service of the wrong type fails with
        // ClassCastException only where the caller uses it as T.
        return service as T
    }

    /**
     * Every property below follows this shape. The module is named only by string, so this file
     * references no module class directly. A wrong name ends in the noop fallback or in whatever
     * register does with that name.
     */
    val block: BlockApi by fastLazy {
        fetchSpear(BlockApi::class.java, "com.dalveren.apm.block.BlockModule", { BlockNoop() })
    }

    val fps: FpsApi by fastLazy {
        fetchSpear(FpsApi::class.java, "com.dalveren.apm.fps.FpsModule", { FpsNoop() })
    }

    val io: IOApi by fastLazy {
        fetchSpear(IOApi::class.java, "com.dalveren.apm.io.IOModule", { IONoop() })
    }

    val sqlite: SQLiteApi by fastLazy {
        fetchSpear(SQLiteApi::class.java, "com.dalveren.apm.sqlite.SQLiteModule", { SQLiteNoop() })
    }

    val storage: StorageApi by fastLazy {
        fetchSpear(StorageApi::class.java, "com.dalveren.apm.storage.StorageModule", { StorageNoop() })
    }

    val file: FileApi by fastLazy {
        fetchSpear(FileApi::class.java, "com.dalveren.apm.file.FileModule", { FileNoop() })
    }

    val activity: ActivityApi by fastLazy {
        fetchSpear(ActivityApi::class.java, "com.dalveren.apm.activity.ActivityModule", { ActivityNoop() })
    }

    /**
     * Read tenth in install(), after vm and before memoryLeak.
     */
    val memoryCeiling: MemoryCeilingApi by fastLazy {
        fetchSpear(
            MemoryCeilingApi::class.java, "com.dalveren.apm.memory.ceiling.MemoryCeilingModule",
            { MemoryCeilingNoop() }
        )
    }

    val memoryLeak: MemoryLeakApi by fastLazy {
        fetchSpear(
            MemoryLeakApi::class.java, "com.dalveren.apm.memory.leak.MemoryLeakModule",
            { MemoryLeakNoop() }
        )
    }

    /**
     * Its install order differs from its declaration order: it is installed after okhttp and
     * before urlConnection.
     */
    val oktcp: OkTcpApi by fastLazy {
        fetchSpear(OkTcpApi::class.java, "com.dalveren.apm.oktcp.OkTcpModule", { OkTcpNoop() })
    }

    val react: ReactApi by fastLazy {
        fetchSpear(ReactApi::class.java, "com.dalveren.apm.react.ReactModule", { ReactNoop() })
    }

    val startup: StartupApi by fastLazy {
        fetchSpear(StartupApi::class.java, "com.dalveren.apm.startup.StartupModule", { StartupNoop() })
    }

    val thread: ThreadApi by fastLazy {
        fetchSpear(ThreadApi::class.java, "com.dalveren.apm.thread.ThreadModule", { ThreadNoop() })
    }

    val vm: VmApi by fastLazy {
        fetchSpear(VmApi::class.java, "com.dalveren.apm.memory.vm.VmModule", { VmNoop() })
    }

    val okhttp: OkHttpApi by fastLazy {
        fetchSpear(OkHttpApi::class.java, "com.dalveren.apm.okhttp3.OkHttpModule", { OkHttpNoop() })
    }

    val crash: CrashApi by fastLazy {
        fetchSpear(CrashApi::class.java, "com.dalveren.apm.crash.CrashModule", { CrashNoop() })
    }

    /**
     * Read eighteenth in install(), so method tracing is installed after the network, crash, io
     * and sqlite modules.
     */
    val methodTrace: MethodTracingApi by fastLazy {
        fetchSpear(
            MethodTracingApi::class.java, "com.dalveren.apm.trace.method.MethodTracingModule",
            { MethodTracingNoop() }
        )
    }

    val urlConnection: URLConnectionApi by fastLazy {
        fetchSpear(
            URLConnectionApi::class.java,
            "com.dalveren.apm.urlconnection.URLConnectionModule",
            { URLConnectionNoop() }
        )
    }

    /**
     * Read last in install(), so the log module is the final one installed and counted before the
     * summary line is written.
     */
    val log: LogApi by fastLazy {
        fetchSpear(LogApi::class.java, "com.dalveren.apm.log.LogModule", { LogNoop() })
    }
}
