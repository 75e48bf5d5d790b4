/*
 * Handles single-order assignment pushes: each push starts a background acknowledgement request to
 * the partner API and shows a system notification. In the foreground the raw push body goes
 * straight to React Native; in the background the body is cached in `assignInfo` instead.
 * `onShow`, fired by `ShowDialogConditionChecker` once dialogs may be shown, replays the cached
 * body to React Native, stops audio and clears the cache. Only the newest background push survives
 * until that replay.
 */
package com.dalveren.foody.driver.order.push.assign

import android.net.Uri
import androidx.annotation.AnyThread
import app.assignment.SingleAssignInfo
import app.assignment.SingleAssignInfoApi
import assignment.AssignStatus
import com.dalveren.android.audioplayer.service.IAudioPlayerService
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.common.network.HttpException
import com.dalveren.foody.common.network.emptyClazzName
import com.dalveren.foody.driver.global.ShowDialogConditionChecker
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.notiservice.notify.processor.BaseNotificationHandler
import com.dalveren.foody.driver.push.AbsWssPushProcessor
import com.dalveren.foody.driver.react.module.RNEventEmitter
import app.concurrent.HandlerDispatchers as Handlers
import app.config6.ServerUrls
import app.deeplink.parseJsonElement
import app.deeplink.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.log3.LogManager
import com.google.gson.JsonObject
import notification2.NotificationData
import notification2.NotificationReportInfo
import app.notification.push.BaseNotiPushProcessor
import app.result2.Result2
import app.services.SpearServiceLoader
import app.util.LazyFactory
import app.debug.AppContextHolder as AppUtils
import app.debug.ForegroundMonitor
import vn.foody.delivery.R

object VnSingleAssignProcessor : BaseNotiPushProcessor<AssignStatus>(),
    ShowDialogConditionChecker.ShowDialogListener {

    /**
     * Used as this processor's `bizType`, so pushes and React Native events are tagged with 107.
     */
    const val notificationType = 107
    override val bodyClass: Class<AssignStatus> = AssignStatus::class.java

    /**
     * Holds the JSON text of the latest background push. An empty or blank value means nothing is
     * waiting for `onShow`.
     */
    private var assignInfo: String by createCacheStore()

    /**
     * Nullable because the service loader may return nothing. Every use is a safe call, so a
     * missing service just means audio is not stopped.
     */
    private val audioService: IAudioPlayerService? by LazyFactory.create {
        SpearServiceLoader.getService(IAudioPlayerService::class.java)
    }

    @Suppress("SpellCheckingInspection")
    private val vnApiService: SingleAssignInfoApi by LazyFactory.create {
        val url = ServerUrls.partnerUrl
        if (url.isNullOrBlank()) {
            LogManager.logInfo("VnSingleAssignProcessor") { "empty base url" }
            throw IllegalArgumentException("empty base url")
        }

        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        if (null == networkService) {
            LogManager.logInfo("VnSingleAssignProcessor") { "fail to get NetworkService" }
            throw IllegalArgumentException("fail to get NetworkService")
        }

        networkService
            .getRetrofitClient(url)
            .also { LogManager.logWarning("VnSingleAssignProcessor") { "init api service with $url, client: $it" } }
            .create(SingleAssignInfoApi::class.java)
    }

    init {
        // Being an `object`, it registers as an observer once, when first accessed. That
        // registration is what lets `onShow` replay the cached push.
        ShowDialogConditionChecker.addObserver(this)
    }


    override val bizType: Int = notificationType

    /** 收到推送 */
    override fun handleMessage(rawBody: JsonObject, msg: AbsWssPushProcessor<AssignStatus>.PushMessage) {
        // 这是单单指派的 push
        reportACK(msg.body)

        // The foreground state at arrival decides whether the body is delivered now or cached for
        // `onShow`.
        ForegroundMonitor.isForeground().let { isForeground ->
            if (isForeground) {
                // In the foreground nothing is cached, so a later `onShow` will not replay this
                // push.
                notifyAssign(msg)
                RNEventEmitter.emitVnPushArrived(
                    messageId = messageId,
                    msgType = msgType,
                    bizType = bizType,
                    body = rawBody
                )
            } else {
                // Runs before the notification so audio already playing is stopped when a push
                // arrives in the background.
                stopAudio()
                notifyAssign(msg)
                // In the background the raw body is cached for `onShow` to replay. Each
                // new background push overwrites the previous one, so only the latest is kept.
                assignInfo = rawBody.toJson().orEmpty()
                LogManager.logWarning("VnSingleAssignProcessor") { "Write cache to sp $assignInfo." }
            }
        }
    }


    /** pop 框显示条件满足 */
    override fun onShow() {
        // Blank strings are skipped along with empty ones, so only real cached JSON is replayed.
        assignInfo?.takeIf { it.isNotEmpty() && it.isNotBlank() }?.let {

            // close audio
            audioService?.stop()

            // emit event
            it.parseJsonElement()?.let { jsonElement ->
                RNEventEmitter.emitVnPushArrived(
                    messageId = messageId,
                    msgType = msgType,
                    bizType = bizType,
                    body = jsonElement
                )
            }
            // The cache is cleared even when parsing fails and no event is emitted, so each cached
            // body is handled at most once.
            LogManager.logWarning("VnSingleAssignProcessor") { "Read push body from sp $assignInfo." }

            //clear assignInfo
            assignInfo = ""
        }
    }


    /**
     * Launches in `LoginScope` on the IO dispatcher and returns at once. `handleMessage` ignores
     * the returned Job, so the notification never waits for the request. Outcomes are mapped to
     * `Result2` and only logged. A thrown call or null response gives "Request failed", and a
     * non-2xx status gives an `HttpException` with that status. A business code other than 0 gives
     * a `BizException`, and null `data` gives a failure. For example, HTTP 200 with body code 3
     * logs a `BizException` carrying code 3.
     */
    @AnyThread
    fun reportACK(body: AssignStatus): Job {
        return LoginScope.launch(Handlers.ioDispatcher) {
            // 上报 get_single_assign_info
            val result: Result2<SingleAssignInfo> =
                runCatching { vnApiService.getSingleAssignInfo(uniqueCode = body.uniqueCode) }
                    .getOrNull().let { apiResponse ->
                        when {
                            // 无响应,
                            null == apiResponse -> Result2.Failed(
                                HttpException(
                                    message = "Request failed"
                                )
                            )

                            // 请求未成功, 返回对应错误码异常
                            !apiResponse.isSuccessful -> Result2.Failed(
                                HttpException(
                                    httpCode = apiResponse.code(),
                                    message = apiResponse.message()
                                )
                            )

                            // 请求已成功
                            else -> runCatching {
                                // A null body from `body()` falls through to the "Response body is
                                // empty" failure below.
                                apiResponse.body()?.let { response ->
                                    when {

                                        // 接口有成功返回但业务码非成功码
                                        null == response.code || 0 != response.code -> Result2.Failed(
                                            BizException(code = response.code, message = response.msg)
                                        )

                                        // 接口成功返回但数据类型是空类型
                                        SingleAssignInfo::class.java.name == emptyClazzName -> Result2.Ok(
                                            Empty() as SingleAssignInfo
                                        )

                                        // 接口成功返回但数据字段缺失或为 null
                                        null == response.data -> Result2.Failed(
                                            HttpException(
                                                message = "Response data filed required nonNull but null"
                                            )
                                        )

                                        // 接口成功, 业务处理成功
                                        else -> Result2.Ok(response.data!!)
                                    }
                                } ?: Result2.Failed(
                                    HttpException(
                                        message = "Response body is empty"
                                    )
                                )
                            }.getOrElse {
                                // Anything thrown while reading the successful response, including
                                // the `Empty` cast, is wrapped here as the exception's cause.
                                Result2.Failed(
                                    HttpException(
                                        cause = it
                                    )
                                )
                            }
                        }
                    }

            // The two checks are separate, but a result is either Ok or Failed, so exactly one log
            // line is written per request.
            if (result is Result2.Ok) {
                LogManager.logWarning("VnSingleAssignProcessor") { "reportACK() >>> report order/get_single_assign_info for[${body.uniqueCode}]\n${result.data}" }
            }
            if (result is Result2.Failed) {
                LogManager.logFatal("VnSingleAssignProcessor") { "reportACK() >>> fail to report order/get_single_assign_info for[${body.uniqueCode}]\n${result.cause}" }
            }
        }
    }

    /**
     * Shared by both branches of `handleMessage`, so every assignment push produces a notification
     * whatever the app state.
     */
    private fun notifyAssign(msg: AbsWssPushProcessor<AssignStatus>.PushMessage) {
        val notifyInfo = msg.body
        // The status string "4" maps to auto-accept and "1" maps to manual. Any other value leaves
        // the report type null.
        val type = when (notifyInfo.status) {
            SingleAssignType.AUTO.type -> "vn_auto_accept"
            SingleAssignType.MANUAL.type -> "vn_manual_accept"
            else -> null
        }

        val notificationHandler = NotificationHandler()
        // Falls back to a string resource when the push carries no title, which needs an app
        // context at call time.
        val title =
            notifyInfo.title ?: AppUtils.accessors.requireContext().resources.getString(
                R.string.fd_label_notify_and_event
            )
        val content = notifyInfo.message

        // The report info carries the push source, sequence id and the accept type, which stays
        // null for unknown statuses.
        notificationHandler.showNotifyMessage(
            NotificationData(
                title = title, content = content,
                reportInfo = NotificationReportInfo(
                    msg.sourceType.type, seqId = msg.seqId, type = type
                )
            )
        )
    }

    /**
     * Supplies no intent Uri, so the notification carries no target data of its own.
     */
    class NotificationHandler : BaseNotificationHandler<AssignStatus>() {
        override fun buildIntentData(notificationData: NotificationData<AssignStatus>): Uri? {
            return null
        }
    }

    private fun stopAudio() {
        // Uses the immediate variant of the main dispatcher: on the main thread the stop runs
        // without being queued, otherwise it is posted there.
        GlobalScope.launch(Handlers.mainDispatcher.immediate) {
            audioService?.stop()
            LogManager.logWarning("VnSingleAssignProcessor") { "stop()" }
        }
    }

    /**
     * The `type` strings are compared with `AssignStatus.status` in `notifyAssign`.
     */
    enum class SingleAssignType(val type: String) {
        AUTO("4"),
        MANUAL("1")
    }
}
