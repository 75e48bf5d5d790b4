package app.provider3

import androidx.annotation.WorkerThread

/**
 * 工作线程结果回调接口。
 */
interface WorkerCallback {

    /**
     * 在工作线程上通知处理结果。
     */
    @WorkerThread
    fun onResult(callbackName: String, command: String, isSingleton: Boolean)
}
