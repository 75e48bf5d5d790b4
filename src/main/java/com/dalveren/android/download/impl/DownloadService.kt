/*
 * Sets up the OkDownload library once and then adapts this app's download interface to it. init
 * checks the config and swaps the dispatcher's executor before building the singleton. It then
 * sets the parallel limit and can route library logs into LogManager. The other methods reach that
 * singleton through OkDownload.with(), so init has to run before enqueue, cancel or cancelAll.
 * build wraps each request in this module's DownloadTask, and only such wrappers are passed on to
 * the dispatcher.
 */
package com.dalveren.android.download.impl

import app.debug.AppContextHolder
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.IdentifiedTask
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.dispatcher.CallbackDispatcher
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.download.DownloadStrategy
import com.liulishuo.okdownload.core.file.DownloadUriOutputStream
import com.dalveren.android.download.service.IDownloadService
import com.dalveren.android.spear.SpearImpl
import app.concurrent.HandlerDispatchers
import app.download.OkHttpConnectionFactory
import app.log3.LogManager
import download2.ClientConfig
import download2.DownloadRequest2
import strategy.AppProcessFileStrategy
import download.DownloadTask as IDownloadTask
import app.transfer.TransferListener2

@SpearImpl
class DownloadService : IDownloadService {

    override fun init(config: ClientConfig) {

        val okHttpClient = config.client ?: throw IllegalArgumentException(
            "please provide a okHttpClient for download service in config!"
        )

        // The value comes from retryCount and must lie in 1..10. For example, 0 or 11 throws here,
        // before any OkDownload state is built.
        val maxParallelRunningCount = config.retryCount

        if (maxParallelRunningCount !in 1..10) {
            throw IllegalArgumentException("maxParallelRunningCount must between 1 to 10!")
        }

        val maxRetryCount = config.retryCount

        // The executor is replaced before the dispatcher goes to the builder, so the instance that
        // OkDownload receives already runs on the swapped pool.
        val downloadDispatcher = DownloadDispatcher().also {
            //需要替换dispatcher executorService的固定线程池
            modifyExecutorService(it)
        }

        OkDownload.setSingletonInstance(
            OkDownload.Builder(AppContextHolder.accessors.requireContext().applicationContext)
                .downloadStore(Util.createDefaultDatabase(AppContextHolder.accessors.requireContext()))
                .callbackDispatcher(CallbackDispatcher())
                .downloadDispatcher(downloadDispatcher)
                .connectionFactory(OkHttpConnectionFactory(okHttpClient))
                .outputStreamFactory(DownloadUriOutputStream.Factory())
                .processFileStrategy(AppProcessFileStrategy())
                .downloadStrategy(DownloadStrategy())
                .build()
        )

        // This static setter runs after the singleton is installed.
        DownloadDispatcher.setMaxParallelRunningCount(maxRetryCount)

        if (config.enabled) {
            enableLog()
        }
    }

    private fun enableLog() {

        // Every callback returns early when tag or msg is null. Otherwise it passes msg inside a
        // lambda, so LogManager decides whether to build the message.
        Util.setLogger(object : Util.Logger {
            override fun d(tag: String?, msg: String?) {
                tag ?: return
                msg ?: return

                LogManager.logDebug(tag) { msg }
            }

            override fun e(tag: String?, msg: String?, e: Exception?) {
                tag ?: return
                msg ?: return

                LogManager.logError(tag) {
                    msg
                }
            }

            override fun i(tag: String?, msg: String?) {
                tag ?: return
                msg ?: return

                LogManager.logInfo(tag) { msg }
            }

            override fun w(tag: String?, msg: String?) {
                tag ?: return
                msg ?: return

                LogManager.logWarning(tag) { msg }

            }

        })
    }

    /**
     * getDeclaredField only finds fields declared directly on the runtime class, and here that
     * class is DownloadDispatcher itself. If the field is missing or inaccessible, the exception
     * is logged and the dispatcher keeps its own executor.
     */
    private fun modifyExecutorService(downloadDispatcher: DownloadDispatcher) {
        val downloadDispatcherClass: Class<out DownloadDispatcher?> =
            downloadDispatcher.javaClass
        try {
            val fieldExecutorService =
                downloadDispatcherClass.getDeclaredField("executorService")
            fieldExecutorService.isAccessible = true

            val ioDispatcherExecutor = app.concurrent.AppThreadExecutors.ioExecutor()
            fieldExecutorService[downloadDispatcher] = ioDispatcherExecutor

        } catch (e: Exception) {

            LogManager.logError(TAG) {
                "modifyExecutorService() >>> Exception while getting field:$e"
            }
        }
    }


    companion object {
        private const val TAG = "DownloadService"
    }

    /**
     * The returned object is this module's DownloadTask, which is the only type that enqueue and
     * cancel act on.
     */
    override fun build(config: DownloadRequest2): IDownloadTask {
        return DownloadTask(config)
    }

    /**
     * Any entry that is not this module's DownloadTask is skipped without notice. The listener is
     * stored on each accepted task before the single batch enqueue. With no accepted tasks, an
     * empty array is enqueued.
     */
    override fun enqueue(tasks: Array<out IDownloadTask>, listener: TransferListener2?) {
        val taskImplList = mutableListOf<com.liulishuo.okdownload.DownloadTask>()

        tasks.map {
            it as? DownloadTask
        }.forEach {

            if (it == null) {
                return@forEach
            }
            it.callbackListener = listener

            val task = it.okDownloadTask

            taskImplList.add(task)
        }

        OkDownload.with().downloadDispatcher().enqueue(taskImplList.toTypedArray())
    }

    /**
     * Filtering works as in enqueue, and each task's stored listener is left unchanged.
     */
    override fun cancel(tasks: Array<out IDownloadTask>) {
        val taskImplList = mutableListOf<IdentifiedTask>()

        tasks.map {
            it as? DownloadTask
        }.forEach {

            if (it == null) {
                return@forEach
            }

            val task = it.okDownloadTask

            taskImplList.add(task)
        }

        OkDownload.with().downloadDispatcher().cancel(taskImplList.toTypedArray())
    }

    /**
     * This cancels everything the singleton's dispatcher holds, not only tasks passed in through
     * this class.
     */
    override fun cancelAll() {
        OkDownload.with().downloadDispatcher().cancelAll()
    }

}
