/*
 * Runs a single-file download test screen and, separately, turns a downloaded image into a Base64
 * string. A click lazily builds one DownloadTask through the download service from
 * SpearServiceLoader. It then either cancels the task or starts it with a listener that writes
 * status and progress into the layout's TextView, ProgressBar and Button. On creation the screen
 * also downloads an image into the app storage directory. It encodes that image directly when it
 * is under a byte limit, and otherwise encodes the file returned by the camera service's
 * compression. A ScheduleConfig chosen in a dialog is kept and attached to the task on later
 * clicks.
 */
package com.dalveren.foody.driver.test.download

import android.content.res.Resources
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding3.DownloadSingleTaskBinding
import com.dalveren.android.download.service.IDownloadService
import com.dalveren.android.download.service.data.DownloadStatus
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.apm.filecache.service.extension.safelyInputStream
import com.dalveren.foody.camera.service.ICameraService
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import download.DownloadTask
import java.io.BufferedInputStream
import java.io.File
import kotlinx.android.synthetic.main.activity_download_single.*
import kotlinx.coroutines.launch
import app.log3.LogManager
import download2.DownloadRequest2
import app.download.schedule.ScheduleConfig
import app.services.SpearServiceLoader
import app.transfer.EmptyTransferListener
import vn.foody.delivery.R
import app.workmanager.ConfigListener
import app.workmanager.FileUtil2
import app.workmanager.WorkManagerConfigDialog

class DownloadSingleTaskActivity : AppCompatActivity(), ConfigListener {

    /**
     * Built once by startDownload and kept for the screen's life; it stays null while
     * IDownloadService is missing, and every use goes through ?. so those calls do nothing then.
     */
    private var downloadTask: DownloadTask? = null
    /**
     * Set only by onConfigConfirmed and may be null; it is handed to addListener on every click.
     */
    private var taskListener: ScheduleConfig? = null
    /**
     * startDownload must run first so the task exists before a listener is added or its status
     * read. RUNNING or PENDING means cancel; any other status starts the task with the layout's
     * views.
     */
    private fun onActionClick(view: View) {
        startDownload()
        downloadTask?.addListener(taskListener)
        downloadTask?.apply {
            val taskStatus = getStatus()
            if (taskStatus == DownloadStatus.RUNNING || taskStatus == DownloadStatus.PENDING) {
                cancel()
            } else {
                startTask(statusTv, progressBar, actionView)
            }
        }
    }

    /**
     * Stored only; it reaches the task on the next action click.
     */
    override fun onConfigConfirmed(config: ScheduleConfig?) {
        this.taskListener = config
    }

    /**
     * 网络图片压缩转b64
     * @param url 图片地址
     * @param maxSize 压缩至多大
     */
    fun getImageBase64FromURL(url: String, maxSize: Int) {
        // Downloads the image at url, then keeps it as Base64 if it is under maxSize bytes, else
        // compresses it toward maxSize and encodes the result; each failure step logs under
        // SIGN_UP_TAG and stops.
        LogManager.logWarning(SIGN_UP_TAG) { "getImageBase64FromURL url${url} maxSize:${maxSize}"  }

        // The target is a new picture name from FileUtil2 inside the app storage directory.
        val picFile: String =
            FileUtil2.getStorageDir(AppContextHolder.requireContext()).absolutePath +
                    File.separator + FileUtil2.createPictureName()
        LogManager.logWarning(SIGN_UP_TAG) { "getImageBase64FromURL picFile:${picFile}"  }
        //开始下载
        var downloadRequest = DownloadRequest2(url, File(picFile))
        downloadRequest.withMinIntervalMillisCallbackProcess(500)
        downloadRequest.withPassIfAlreadyCompleted(true)
        // Inside run, this is the service or null; null only logs, and no download starts.
        SpearServiceLoader.getService(IDownloadService::class.java).run {
            if (this == null) {
                LogManager.logInfo(SIGN_UP_TAG) { "getImageBase64FromURL->IDownloadService not found"  }
            } else {
                this.build(downloadRequest).startWithListener(object : EmptyTransferListener() {
                    override fun onFailed(
                        task: DownloadTask,
                        errCode: Int,
                        errMsg: String,
                        averageSpeed: String,
                    ) {
                        LogManager.logWarning(SIGN_UP_TAG) {
                            "getImageBase64FromURL->taskError  errCode:$errCode, errMsg:$errMsg, averageSpeed:$averageSpeed"
                        }
                    }

                    override fun onStart(task: DownloadTask) {
                        LogManager.logWarning(SIGN_UP_TAG) { "getImageBase64FromURL->taskStart" }
                    }

                    override fun onSpeedChanged(
                        task: DownloadTask,
                        downloadedBytes: Long,
                        totalBytes: Long,
                        speed: String,
                    ) {
                        // Each progress callback checks the login state, so logging out
                        // mid-download cancels this task.
                        if (
                            !LoginServiceHelper.isLoggedIn()
                        ) {
                            LogManager.logInfo(SIGN_UP_TAG) {
                                "getImageBase64FromURL->login out,cancel download"
                            }
                            task.cancel()
                        }
                    }


                    override fun onFinished(task: DownloadTask, averageSpeed: String) {
                        // The path comes from the task's file info; when it is null nothing is
                        // encoded.
                        val filePath = task.getFileInfo()?.file?.absolutePath
                        if (filePath == null) {
                            LogManager.logInfo(SIGN_UP_TAG) { "getImageBase64FromURL error filePath = null"  }
                            return
                        }
                        LogManager.logWarning(SIGN_UP_TAG) {
                            "getImageBase64FromURL->taskCompleted filePath:${filePath}"
                        }

                        // Reading and compressing run in LoginScope on the immediate handler
                        // dispatcher rather than inside the callback.
                        LoginScope.launch(HandlerDispatchers.immediateDispatcher) {
                            var base64Result: String? = null
                            // A null result is treated as a read failure. With the 3072000 limit
                            // from onCreate, a file reporting 2,000,000 available bytes is encoded
                            // here, while one reporting 4,000,000 leaves base64Result null and
                            // goes on to compression.
                            val result = File(filePath).safelyInputStream {
                                if (it.available() < maxSize) {
                                    base64Result = encodeBase64(it)
                                }
                            }
                            if (result == null) {
                                LogManager.logInfo(SIGN_UP_TAG) { "getImageBase64FromURL->taskCompleted filePath.safelyInputStream error"  }
                                return@launch
                            }
                            //没有压缩就返回
                            if (!base64Result.isNullOrBlank()) {
                                LogManager.logWarning(SIGN_UP_TAG) { "getImageBase64FromURL->taskCompleted filePath.length < maxSize,return origin"  }
                                return@launch
                            }
                            // A missing camera service or a null path from it becomes an empty
                            // path through orEmpty, and the file check below then ends the
                            // coroutine.
                            val compressPicPath = SpearServiceLoader.getService(
                                ICameraService::class.java
                            )?.compressPicture(filePath, maxSize.toLong())

                            val compressFile = File(compressPicPath.orEmpty())

                            // The compressed output must be a regular file with at least one byte
                            // before it is read.
                            if (!compressFile.isFile ||  compressFile.length() < 1) {
                                LogManager.logInfo(SIGN_UP_TAG) { "getImageBase64FromURL->taskCompleted compressFile.exists()  error" }
                                return@launch
                            }

                            val result2 = compressFile.safelyInputStream {
                                base64Result = encodeBase64(it)
                                // Only the first characters are logged: coerceAtMost caps the end
                                // index at 100, so a 60-character string logs substring(0, 60).
                                LogManager.logWarning(SIGN_UP_TAG) {
                                    "getImageBase64FromURL->taskCompleted toBase64 Success str:${
                                        base64Result?.substring(
                                            0,
                                            (base64Result?.length ?: 0).coerceAtMost(100)
                                        )
                                    }"
                                }
                            }
                            if (result2 == null) {
                                LogManager.logInfo(SIGN_UP_TAG) { "getImageBase64FromURL->taskCompleted compressPicPath.safelyInputStream error" }
                                return@launch
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Builds the task only when none exists, so repeated clicks reuse the same task.
     */
    private fun startDownload() {
        if (downloadTask != null) {
            return
        }
        val cacheFile = FileUtil2.getStorageDir(this)
        val downloadRequest = DownloadRequest2("https://cdn.example/file/d0ed6e9924e6708c7f3905be8ff9a88c", cacheFile)
        // Progress callbacks are requested at most every 16 ms here, against 500 ms on the image
        // path.
        downloadRequest.withMinIntervalMillisCallbackProcess(16)
        downloadRequest.withPassIfAlreadyCompleted(true)

        // A null service leaves downloadTask null, and the next click tries to build it again.
        downloadTask = SpearServiceLoader.getService(IDownloadService::class.java)?.build(downloadRequest)
    }

    /**
     * Returns null when no task exists. Otherwise the ratio of downloaded to total bytes scales to
     * the bar's max, so 25 of 100 bytes with max 100 gives 25. With totalBytes 0, the float
     * division gives NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
     */
    private fun updateStatus(statusView: TextView, progressBar: ProgressBar): Unit? {
        return downloadTask?.run {
            val taskStatus = getStatus()
            statusView.text = taskStatus.toString()
            if (taskStatus == DownloadStatus.COMPLETED) {
                progressBar.progress = progressBar.max
            } else {
                getFileInfo()?.let {
                    progressBar.progress = ((it.downloadedBytes.toFloat() / it.totalBytes) * progressBar.max).toInt()
                }
            }
        }
    }

    /**
     * Lifecycle begin and end calls bracket the work. If the layout resource is missing, the
     * exception is logged, the activity is finished and createEnd is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        val binding = try {
            DataBindingUtil.setContentView<DownloadSingleTaskBinding>(this,
                                           R.layout.activity_download_single)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        binding.task = this
        title = resources.getString(R.string.single_download_title)

        // No task has been built yet at this point, so this call does nothing.
        updateStatus(statusTv, progressBar)
        actionView.setOnClickListener {
            onActionClick(it)
        }
        val url = "https://cdn.example/file/d0ed6e9924e6708c7f3905be8ff9a88c"
        // The image download and Base64 step start on every creation of this screen.
        getImageBase64FromURL(url,3072000)
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the task only if a click built it.
        downloadTask?.cancel()
    }

    fun pauseOrResume() {
        // Only calls start; it does not check the current status.
        downloadTask?.start()
    }

    fun showDialog() {
        // The dialog reports back through onConfigConfirmed.
        val dialog = WorkManagerConfigDialog(this)
        dialog.setConfigListener(this)
        dialog.show()
    }

    /**
     * Each start attaches a new listener whose callbacks write straight into the given views and
     * switch the button text between start and cancel.
     */
    private fun startTask(statusTV: TextView, progressBar: ProgressBar, actionView: Button) {
        downloadTask?.run {
            startWithListener(object : EmptyTransferListener() {
                override fun onStart(task: DownloadTask) {
                    LogManager.logWarning(TAG) {"taskStart"}
                    statusTV.setText(R.string.download_start)
                    actionView.setText(R.string.download_cancel)
                }

                override fun onFinished(task: DownloadTask, averageSpeed: String) {
                    LogManager.logWarning(TAG) {"taskCompleted" }
                    statusTV.setText("Completed " + averageSpeed)
                    actionView.setText(R.string.download_start)
                }

                override fun onSpeedChanged(
                        task: DownloadTask,
                        downloadedBytes: Long,
                        totalBytes: Long,
                        speed: String,
                ) {
                    LogManager.logWarning(TAG) {"taskProgress"}
                    val downloadBytes = FileUtil2.formatFileSize(downloadedBytes, true)
                    val totalMBytes = FileUtil2.formatFileSize(totalBytes, true)
                    val fileInfo = "$downloadBytes/$totalMBytes"
                    val progress: String = "$fileInfo($speed)"
                    statusTV.setText(progress)
                    // The progress is the byte fraction scaled to the bar, so 512 of 2048 bytes
                    // with max 100 sets 25.
                    val p = downloadedBytes * 1.0f / totalBytes
                    progressBar.setProgress((progressBar.getMax() * p).toInt())
                }

                // A pause shows only the downloaded and total sizes, without speed.
                override fun onPaused(
                    task: DownloadTask,
                    errCode: Int,
                    downloadedBytes: Long,
                    totalBytes: Long,
                ) {
                    LogManager.logWarning(TAG) {"infoReady"}
                    val downloadBytes = FileUtil2.formatFileSize(downloadedBytes, true)
                    val totalMBytes = FileUtil2.formatFileSize(totalBytes, true)
                    val fileInfo = "$downloadBytes/$totalMBytes"
                    statusTV.text = fileInfo
                }

                override fun onFailed(
                    task: DownloadTask,
                    errCode: Int,
                    errMsg: String,
                    averageSpeed: String,
                ) {
                    LogManager.logWarning(TAG) {"taskError"}
                    statusTV.text = "Error code = $errCode,  msg = $errMsg"
                    actionView.setText(R.string.download_start)
                }
            })
        }
    }

    /**
     * The buffer is sized from available(), and a single read may fill less of it, so only
     * readSize bytes are encoded. Base64.DEFAULT inserts line breaks into the output.
     */
    fun encodeBase64(inputStream: BufferedInputStream): String {

        var imageBytes = ByteArray(inputStream.available())
        val readSize = inputStream.read(imageBytes)
        return Base64.encodeToString(imageBytes, 0, readSize, Base64.DEFAULT)
    }

    /**
     * The same lifecycle begin and end bracketing as onCreate is applied to restart, resume and
     * start.
     */
    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    companion object {
        /**
         * SIGN_UP_TAG marks logs from the image-to-Base64 path, and TAG marks logs from the
         * single-task download.
         */
        private const val SIGN_UP_TAG = "SignUpModule"
        private const val TAG = "DownloadDemo"
    }
}
