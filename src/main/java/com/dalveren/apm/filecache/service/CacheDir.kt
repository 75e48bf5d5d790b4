/*
 * Wraps one keyed cache directory and runs its clean strategy in background coroutines on the IO
 * dispatcher. The path is resolved once, when the object is built; the init block then registers a
 * file observer, but only when the strategy's trigger type is OBSERVE. Each fetch and each
 * observed event asks clean, which runs only for the strategy's own trigger type, while compact
 * runs whatever the trigger.
 */
package com.dalveren.apm.filecache.service

import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.filecache.service.clean.CleanStrategy
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.common.CacheFileObserver
import com.dalveren.apm.filecache.service.path.PathProvider
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

data class CacheDir(
    private val key: String,
    private val persist: Boolean,
    private val pathProvider: PathProvider,
    private val cleanStrategy: CleanStrategy,
) : ICacheDir {

    /**
     * Resolved from key and persist before the init block runs, because property initializers and
     * init blocks run in declaration order.
     */
    override val path: String = pathProvider.provide(key, persist)

    init {
        GlobalScope.launch(ApmDispatcher.IO) {
            initObserver()
        }
    }

    override fun toFile() = File(path)

    private var fileObserver: CacheFileObserver? = null

    suspend fun initObserver() {
        if (cleanStrategy.triggerType != TriggerType.OBSERVE) {
            return
        }
        // 256 is the FileObserver CREATE event mask
        fileObserver = CacheFileObserver(toFile(), 256).register { _, _ ->
            GlobalScope.launch(ApmDispatcher.IO) {
                clean(TriggerType.OBSERVE)
            }
        }
    }

    internal fun onFetch() {
        GlobalScope.launch(ApmDispatcher.IO) {
            clean(TriggerType.FETCH)
        }
    }

    internal fun onExit() {
        GlobalScope.launch(ApmDispatcher.IO) {
            fileObserver?.clearRegister()
            fileObserver = null
        }
    }

    private fun clean(triggerType: TriggerType) {
        // A FETCH-triggered directory ignores observer events, and an OBSERVE-triggered one
        // ignores fetches.
        if (cleanStrategy.triggerType == triggerType) {
            GlobalScope.launch(ApmDispatcher.IO) {
                cleanStrategy.clean(path, persist)
            }
        }
    }

    internal fun compact() {
        GlobalScope.launch(ApmDispatcher.IO) {
            cleanStrategy.compact(path, persist)
        }
    }
}
