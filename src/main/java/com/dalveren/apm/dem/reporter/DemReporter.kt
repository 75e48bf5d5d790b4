/*
 * Turns monitoring data into records and sends them over HTTP. The constructor stores the auth key
 * and URL in UploaderUnit, installs the SSL and host-name settings, and starts a background token
 * load. report() picks a private method from the runtime type of info.data. Each of those methods
 * follows the same order: build a record, convertCommon(tag), convertData(), then format(). A null
 * result from format() means nothing is sent; otherwise a JsonUploader or FileUploader is built
 * against a tag-specific URL and request() is called.
 */
package com.dalveren.apm.dem.reporter

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.activity.ActivityBatchInfo
import com.dalveren.apm.base.api.block.BlockInfo
import com.dalveren.apm.base.api.ceiling.MemoryCeilingInfo
import com.dalveren.apm.base.api.configmonitor.ConfigMonitorInfo
import com.dalveren.apm.base.api.crash.CrashInfo
import com.dalveren.apm.base.api.fps.FpsBatchInfo
import com.dalveren.apm.base.api.io.IOInfo
import com.dalveren.apm.base.api.logger.LogInfo
import com.dalveren.apm.base.api.memory.MemoryLeakInfo
import com.dalveren.apm.base.api.okhttp.OkHttpBatchInfo
import com.dalveren.apm.base.api.oktcp.OkTcpBatchInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.api.reporter.IReporter
import com.dalveren.apm.base.api.sqlite.SQLiteInfo
import com.dalveren.apm.base.api.startup.StartupInfo
import com.dalveren.apm.base.config.MonitorController
import com.dalveren.apm.base.config.log.LogConfigManager
import com.dalveren.apm.base.task.toApmReportInfo
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.SpUtils
import com.dalveren.apm.dem.reporter.Const.ACTIVITY_TAG
import com.dalveren.apm.dem.reporter.Const.BLOCK_TAG
import com.dalveren.apm.dem.reporter.Const.CONFIG_MONITOR
import com.dalveren.apm.dem.reporter.Const.CRASH_TAG
import com.dalveren.apm.dem.reporter.Const.FPS_TAG
import com.dalveren.apm.dem.reporter.Const.HTTP_TAG
import com.dalveren.apm.dem.reporter.Const.IO_TAG
import com.dalveren.apm.dem.reporter.Const.LOG_TAG
import com.dalveren.apm.dem.reporter.Const.MEMORY_CEILING_TAG
import com.dalveren.apm.dem.reporter.Const.MEMORY_LEAK_TAG
import com.dalveren.apm.dem.reporter.Const.SQLITE_TAG
import com.dalveren.apm.dem.reporter.Const.STARTUP_TAG
import com.dalveren.apm.dem.reporter.Const.TCP_TAG
import com.dalveren.apm.dem.reporter.auth.Auth
import com.dalveren.apm.dem.reporter.data.record.ActivityRecord
import com.dalveren.apm.dem.reporter.data.record.BlockRecord
import com.dalveren.apm.dem.reporter.data.record.ConfigMonitorRecord
import com.dalveren.apm.dem.reporter.data.record.CrashRecord
import com.dalveren.apm.dem.reporter.data.record.FpsRecord
import com.dalveren.apm.dem.reporter.data.record.HttpRecord
import com.dalveren.apm.dem.reporter.data.record.IORecord
import com.dalveren.apm.dem.reporter.data.record.LogRecord
import com.dalveren.apm.dem.reporter.data.record.MemoryCeilingRecord
import com.dalveren.apm.dem.reporter.data.record.MemoryLeakRecord
import com.dalveren.apm.dem.reporter.data.record.SQLiteRecord
import com.dalveren.apm.dem.reporter.data.record.StartupRecord
import com.dalveren.apm.dem.reporter.data.record.TcpRecord
import com.dalveren.apm.dem.reporter.ssl.DefaultSslContextBuilder
import com.dalveren.apm.dem.reporter.ssl.DemNameVerifier
import com.dalveren.apm.dem.reporter.ssl.NameVerifierFactory
import com.dalveren.apm.dem.reporter.unit.UploaderUnit
import com.dalveren.apm.dem.reporter.uploader.FileUploader
import com.dalveren.apm.dem.reporter.uploader.JsonUploader
import com.dalveren.apm.dem.reporter.uploader.DemUploader
import com.dalveren.apm.dem.reporter.uploader.callback.BatchJsonCallBack
import com.dalveren.apm.dem.reporter.uploader.callback.DefaultCallback
import com.dalveren.apm.dem.reporter.uploader.callback.IReportResultCallback
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.SSLContext
import kotlin.io.deleteRecursively
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The constructor writes its settings into shared objects (UploaderUnit, DefaultSslContextBuilder,
 * NameVerifierFactory) rather than instance fields, so these values are not held per instance.
 */
class DemReporter(authKey: String, url: String?, sslContext: SSLContext?) : IReporter {

    /**
     * Reads the value initUnit stored, not the raw url argument, so a null url argument still
     * yields whatever UploaderUnit derived.
     */
    override fun getUrl(): String = UploaderUnit.url

    init {
        // This must run first, because the next line and every later report() call read
        // UploaderUnit.url.
        UploaderUnit.initUnit(authKey, url)

        ApmContext.reportedUrls.add(UploaderUnit.url)

        // A null sslContext leaves DefaultSslContextBuilder as it was.
        sslContext?.let {
            DefaultSslContextBuilder.setSslContext(sslContext)
        }

        // A fresh DemNameVerifier replaces any verifier set earlier, on every construction.
        NameVerifierFactory.setNameVerifier(DemNameVerifier())

        // Runs in GlobalScope on ApmDispatcher.IO, so the constructor returns without waiting and
        // the job is tied to no lifecycle.
        GlobalScope.launch(ApmDispatcher.IO) {
            Auth.loadToken(true)
        }
    }

    /**
     * Sends a whole activity batch as one POST to the batch JSON endpoint. A non-ActivityBatchInfo
     * payload or an empty list stops at the first let, so nothing is sent.
     */
    private fun reportActivity(info: ApmReportInfo) {
        (info.data as? ActivityBatchInfo)?.let {
            if (it.activityInfos.isNotEmpty()) {
                it
            } else {
                null
            }
        }?.let {
            val infoList = it.activityInfos
            // Shadows the parameter: the common fields for the whole batch come from the first
            // entry. For a batch of 3 infos, entry 0 supplies them and all 3 go into one record.
            val info = infoList[0].toApmReportInfo()
            val record = ActivityRecord(infoList, info)
            record.convertCommon(ACTIVITY_TAG)
            record.convertData()
            record.format()?.let {
                val url = URL(UploaderUnit.uploadBatchJson(ACTIVITY_TAG))
                JsonUploader(it, url, true, BatchJsonCallBack).request()
            }
        }
    }

    /**
     * Memory-leak reports always go through file upload, with record.file as the attachment.
     */
    private fun reportActivityLeak(info: ApmReportInfo) {
        val record = MemoryLeakRecord(info)
        record.convertCommon(MEMORY_LEAK_TAG)
        record.convertData()
        record.format()?.let {
            FileUploader(it, record.file, URL(UploaderUnit.uploadFile(MEMORY_LEAK_TAG)), true, DefaultCallback).request()
        }
    }

    /**
     * Block reports are sent as a single JSON body, with no file.
     */
    private fun reportBlock(info: ApmReportInfo) {
        val record = BlockRecord(info)
        record.convertCommon(BLOCK_TAG)
        record.convertData()
        record.format()?.let {
            JsonUploader(it, URL(UploaderUnit.uploadJson(BLOCK_TAG)), true, DefaultCallback).request()
        }
    }

    private fun reportCeiling(info: ApmReportInfo) {
        val record = MemoryCeilingRecord(info)
        record.convertCommon(MEMORY_CEILING_TAG)
        record.convertData()
        record.format()?.let {
            // Only isCeiling == 1 uploads record.file; any other value sends JSON alone to the
            // JSON endpoint.
            val uploader = if (record.innerRecord.isCeiling == 1) {
                FileUploader(it, record.file, URL(UploaderUnit.uploadFile(MEMORY_CEILING_TAG)), true, DefaultCallback)
            } else {
                JsonUploader(it, URL(UploaderUnit.uploadJson(MEMORY_CEILING_TAG)), true, DefaultCallback)
            }
            uploader.request()
        }
    }

    private fun reportConfigMonitor(info: ApmReportInfo) {
        val record = ConfigMonitorRecord(info)
        record.convertCommon(CONFIG_MONITOR)
        record.convertData()
        record.format()?.let {
            // This is the only uploader here built with false as its third argument.
            JsonUploader(it, URL(UploaderUnit.uploadJson(CONFIG_MONITOR)), false, DefaultCallback).request()
        }
    }

    /**
     * A non-blank record.file selects file upload; otherwise JSON is sent. Both branches use the
     * same callback logic: DefaultCallback runs first, then the CrashInfo payload is handled. On
     * success the crash file is deleted and CrashInfo.callback is notified; on failure only the
     * callback is notified.
     */
    private fun reportCrash(info: ApmReportInfo) {
        val record = CrashRecord(info)
        record.convertCommon(CRASH_TAG)
        record.convertData()
        record.format()?.let {
            val uploader =
                if (record.file.isNotBlank()) {
                    FileUploader(it, record.file, URL(UploaderUnit.uploadFile(CRASH_TAG)), true, object :
                        IReportResultCallback {
                        override fun onSuccess(connection: HttpURLConnection) {
                            DefaultCallback.onSuccess(connection)
                            (info.data as? CrashInfo)?.let {
                                // The file is deleted only after a successful upload, so a failed
                                // upload leaves it on disk. deleteRecursively also removes a
                                // directory with its contents.
                                if (it.crashFile.isNotEmpty() && File(it.crashFile).exists()) {
                                    File(it.crashFile).deleteRecursively()
                                }
                                it.callback?.onSuccess()
                            }
                        }

                        override fun onFailure(connection: HttpURLConnection?, uploader: DemUploader?) {
                            DefaultCallback.onFailure(connection, uploader)
                            (info.data as? CrashInfo)?.let {
                                it.callback?.onFailure()
                            }
                        }
                    }, !record.innerRecord.isOom)
                } else {
                    // This JSON branch repeats the file branch's callbacks, so a change to either
                    // callback must be made in both.
                    JsonUploader(it, URL(UploaderUnit.uploadJson(CRASH_TAG)), true, object :
                        IReportResultCallback {
                        override fun onSuccess(connection: HttpURLConnection) {
                            DefaultCallback.onSuccess(connection)
                            (info.data as? CrashInfo)?.let {
                                if (it.crashFile.isNotEmpty() && File(it.crashFile).exists()) {
                                    File(it.crashFile).deleteRecursively()
                                }
                                it.callback?.onSuccess()
                            }
                        }

                        override fun onFailure(connection: HttpURLConnection?, uploader: DemUploader?) {
                            DefaultCallback.onFailure(connection, uploader)
                            (info.data as? CrashInfo)?.let {
                                it.callback?.onFailure()
                            }
                        }
                    })
                }
            uploader.request()
        }
    }

    /**
     * Follows the same batch pattern as reportActivity: empty or mistyped input sends nothing, and
     * entry 0 supplies the common fields.
     */
    private fun reportFps(info: ApmReportInfo) {
        (info.data as? FpsBatchInfo)?.let {
            if (it.fpsInfos.isNotEmpty()) {
                it
            } else {
                null
            }
        }?.let {
            val infoList = it.fpsInfos
            val info = infoList[0].toApmReportInfo()
            val record = FpsRecord(infoList, info)
            record.convertCommon(FPS_TAG)
            record.convertData()
            record.format()?.let {
                val url = URL(UploaderUnit.uploadBatchJson(FPS_TAG))
                JsonUploader(it, url, true, BatchJsonCallBack).request()
            }
        }
    }

    /**
     * Follows the same batch pattern for HTTP samples, with one POST per non-empty
     * OkHttpBatchInfo.
     */
    private fun reportHttp(info: ApmReportInfo) {
        (info.data as? OkHttpBatchInfo)?.let {
            if (it.httpInfos.isNotEmpty()) {
                it
            } else {
                null
            }
        }?.let {
            val infoList = it.httpInfos
            val info = infoList[0].toApmReportInfo()
            val record = HttpRecord(infoList, info)
            record.convertCommon(HTTP_TAG)
            record.convertData()
            record.format()?.let {
                val url = URL(UploaderUnit.uploadBatchJson(HTTP_TAG))
                JsonUploader(it, url, true, BatchJsonCallBack).request()
            }
        }
    }

    /**
     * I/O reports always go through file upload of record.file.
     */
    private fun reportIO(info: ApmReportInfo) {
        val record = IORecord(info)
        record.convertCommon(IO_TAG)
        record.convertData()
        record.format()?.let {
            FileUploader(it, record.file, URL(UploaderUnit.uploadFile(IO_TAG)), true, DefaultCallback).request()
        }
    }

    /**
     * needFileUpload chooses between a file upload with log-specific callbacks and a plain JSON
     * post with DefaultCallback. Only the file path tells LogConfigManager about success or
     * failure.
     */
    private fun reportLog(info: ApmReportInfo) {
        val record = LogRecord(info)
        record.convertCommon(LOG_TAG)
        record.convertData()
        record.format()?.let {
            val uploader =
                if (record.needFileUpload) {
                    FileUploader(it, record.file, URL(UploaderUnit.uploadFile(LOG_TAG)), true, object :
                        IReportResultCallback {
                        override fun onSuccess(connection: HttpURLConnection) {
                            (info.data as? LogInfo)?.let {
                                if (it.filePath.isNotEmpty() && File(it.filePath).exists()) {
                                    // File.delete is not recursive; on a non-empty directory it
                                    // returns false and leaves it in place.
                                    File(it.filePath).delete()
                                }
                            }
                            DefaultCallback.onSuccess(connection)
                            // This runs after DefaultCallback and after the local log file is
                            // removed.
                            LogConfigManager.reportSuccess()
                        }

                        override fun onFailure(connection: HttpURLConnection?, uploader: DemUploader?) {
                            DefaultCallback.onFailure(connection, uploader)
                            LogConfigManager.reportFail()
                        }
                    }, record.uploadByTraffic)
                } else {
                    JsonUploader(it, URL(UploaderUnit.uploadJson(LOG_TAG)), true, DefaultCallback)
                }
            uploader.request()
        }
    }

    /**
     * SQLite reports always go through file upload of record.file.
     */
    private fun reportSQLite(info: ApmReportInfo) {
        val record = SQLiteRecord(info)
        record.convertCommon(SQLITE_TAG)
        record.convertData()
        record.format()?.let {
            FileUploader(it, record.file, URL(UploaderUnit.uploadFile(SQLITE_TAG)), true, DefaultCallback).request()
        }
    }

    /**
     * Startup reports are sent as a single JSON body.
     */
    private fun reportStartup(info: ApmReportInfo) {
        val record = StartupRecord(info)
        record.convertCommon(STARTUP_TAG)
        record.convertData()
        record.format()?.let {
            JsonUploader(it, URL(UploaderUnit.uploadJson(STARTUP_TAG)), true, DefaultCallback).request()
        }
    }

    /**
     * Follows the same batch pattern for TCP samples, with one POST per non-empty OkTcpBatchInfo.
     */
    private fun reportTcp(info: ApmReportInfo) {
        (info.data as? OkTcpBatchInfo)?.let {
            if (it.tcpInfos.isNotEmpty()) {
                it
            } else {
                null
            }
        }?.let {
            val infoList = it.tcpInfos
            val info = infoList[0].toApmReportInfo()
            val record = TcpRecord(infoList, info)
            record.convertCommon(TCP_TAG)
            record.convertData()
            record.format()?.let {
                val url = URL(UploaderUnit.uploadBatchJson(TCP_TAG))
                JsonUploader(it, url, true, BatchJsonCallBack).request()
            }
        }
    }

    override fun report(info: ApmReportInfo) {
        // An empty URL drops every report, including config-monitor and memory-leak ones.
        if (UploaderUnit.url.isEmpty()) {
            return
        }

        // config monitor and memory leak reports do not depend on the monitor switch
        when (info.data) {
            is ConfigMonitorInfo -> reportConfigMonitor(info)
            is MemoryLeakInfo -> reportActivityLeak(info)
        }

        // ConfigMonitorInfo and MemoryLeakInfo also reach the second when but match no branch
        // there, so each is sent once. Payload types not listed in either when are dropped without
        // error.
        if (MonitorController.canMonitor(info.data.taskName, SpUtils.sp)) {
            when (info.data) {
                is MemoryCeilingInfo -> reportCeiling(info)
                is CrashInfo -> reportCrash(info)
                is IOInfo -> reportIO(info)
                is SQLiteInfo -> reportSQLite(info)
                is FpsBatchInfo -> reportFps(info)
                is BlockInfo -> reportBlock(info)
                is OkHttpBatchInfo -> reportHttp(info)
                is OkTcpBatchInfo -> reportTcp(info)
                is ActivityBatchInfo -> reportActivity(info)
                is StartupInfo -> reportStartup(info)
                is LogInfo -> reportLog(info)
            }
        }
    }
}
