/*
 * Sets up the shared InitManager with the app context, the "main" and "daemon" task providers,
 * debug mode, batch and queue limits and worker and main executors, then forwards the
 * attach-base-context phase. whenApplicationOnCreate later forwards the application-create phase.
 */
package com.dalveren.foody.driver.global.init

import android.content.Context
import androidx.annotation.Keep
import buildflags.DebugConfig
import com.dalveren.android.base.initmanager.core.GraphLoopException
import com.dalveren.foody.driver.global.init.providers.MainProcessProvider
import app.concurrent.HandlerDispatchers
import daemon.DaemonProvider
import init.manager.InitManager
import kotlinx.coroutines.asExecutor
import lifecycle.DefaultLifecycleListener

@Keep
class InitManagerProxy {

    /**
     * Declares GraphLoopException as checked for Java callers, which this method may let propagate
     * out of the manager calls below.
     */
    @Throws(GraphLoopException::class)
    fun init(context: Context) {
        val initManager = InitManager
        initManager.withAppContext(context)
        initManager.addTaskProvider("main", MainProcessProvider())
        initManager.addTaskProvider("daemon", DaemonProvider())
        initManager.enableDebug(DebugConfig.INITMANAGER_DEBUG_MODE)
        initManager.withBatchSize(100)
        initManager.withQueueCapacity(1000)
        initManager.withWorkerExecutor(HandlerDispatchers.getDefaultDispatcher().asExecutor())
        initManager.withMainExecutor(HandlerDispatchers.getImmediateDispatcher().asExecutor())

        // DefaultLifecycleListener.onCreate runs before InitManager.onAttachBaseContext, after
        // every configuration call above.
        DefaultLifecycleListener.onCreate()
        InitManager.onAttachBaseContext()
    }

    fun whenApplicationOnCreate() {
        InitManager.onApplicationCreate()
    }

}
