/*
 * Runs chat send requests as persistent tasks that wait for the network and can be retried. A
 * submitted request sits in an in-memory queue, and accepts reports whether it is still there.
 * Each fetchResponse run reloads the message from the database by request id and does one step
 * chosen by imageState: 1 converts the picture, 2 uploads it, and 0 sends it. Any other message is
 * sent directly. handleTask, cancelTask and onTaskComplete all remove a request rebuilt from
 * queryID alone, so removal depends on that rebuilt request matching the queued one.
 */
package com.dalveren.foody.driver.im.business.conditiontask

import app.fenrenix.FenreNix
import app.chat.db.ChatMessageEntity
import app.chat.db.isImageMessage
import app.chat3.ChatImageUploader
import app.chat3.ChatLogger
import app.detector.DetectorConfig
import app.im.chat.ImSendChatRequest
import app.util.LazyFactory
import chatsend.ChatSendRequest
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.conditiontask.internal.ConditionTaskServiceConfig
import com.dalveren.foody.driver.conditiontask.internal.conditions.Condition
import com.dalveren.foody.driver.conditiontask.internal.db.TaskInfo
import com.dalveren.foody.driver.conditiontask.internal.tasks.TaskNotFoundException
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskType
import com.dalveren.foody.driver.im.ChatContext
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.foody.driver.im.utils.ImgFileCache
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.ChatImageInfo
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.delay

class IMRequestAdapter : FenreNix<ImSendChatRequest, ResponseCommon> {

    /**
     * Holds requests that have been submitted but not yet handled, cancelled or completed.
     */
    private val requestQueue = ConcurrentLinkedQueue<ImSendChatRequest>()
    private val okTcpService by LazyFactory.create { ChatContext.okTcpService }

    override fun getBizId() = "IMRequest"

    /**
     * Uses the request id as queryID so that fetchResponse and decodeRequest can find the message
     * again. The task is persisted, waits for the NETWORK condition, is retried up to 3 times and
     * has an expireTime of 300.
     */
    override fun buildTaskInfo(rawRequest: ImSendChatRequest): TaskInfo {
        return TaskInfo(
            taskVersion = ConditionTaskServiceConfig.uid,
            taskMaxRetryCount = 3,
            queryID = rawRequest.requestID,
            taskType = TaskType.PERSIST,
            taskWaitingCondition = Condition.NETWORK,
            expireTime = 300L,
            taskBizID = "IMRequest",
        )
    }

    override suspend fun handleTask(info: TaskInfo) {
        requestQueue.remove(decodeRequest(info))
    }

    override suspend fun cancelTask(info: TaskInfo) {
        requestQueue.remove(decodeRequest(info))
    }

    override suspend fun onTaskComplete(info: TaskInfo) {
        requestQueue.remove(decodeRequest(info))
    }

    override suspend fun fetchResponse(info: TaskInfo): ResponseCommon {
        // back off longer on every retry
        if (info.taskRetryCount > 0) {
            // The first retry waits 2000 ms, the second 4000 ms and the third 6000 ms.
            delay(2 * 1000L * info.taskRetryCount)
        }

        // If no stored message has this id, the task fails with TaskNotFoundException instead of
        // sending anything.
        val entity = ChatRepo.getMsgByOrderId(info.queryID) ?: throw
        TaskNotFoundException("Request id:${info.queryID} can not be found in db")

        // Only imageState 0, 1 and 2 are handled here; any other image state falls through to
        // sendRequest below.
        if (entity.isImageMessage()) when (entity.imageState) {

            0 -> {
                return sendRequest(entity)
            }

            // The rewritten content is saved and a response is built locally with errcode 0 and
            // msg_opt 4, without contacting the server.
            1 -> {
                convertPic(entity)
                ChatLogger.log("IM condition-service, pic convert success.", entity.requestId)
                return ResponseCommon.Builder()
                    .requestid(entity.requestId)
                    .errcode(0)
                    .msg_opt(4)
                    .build()
            }

            // This branch also returns the same locally built response; the message itself is not
            // sent in this run.
            2 -> {
                uploadPic(entity)
                ChatLogger.log("IM condition-service, pic upload success.", entity.requestId)
                return ResponseCommon.Builder()
                    .requestid(entity.requestId)
                    .errcode(0)
                    .msg_opt(4)
                    .build()
            }
        }

        return sendRequest(entity)
    }

    override fun submitRequest(req: ImSendChatRequest) {
        requestQueue.add(req)
    }

    /**
     * Together with decodeRequest, this maps a request to its requestID and back, so a task stores
     * only that id.
     */
    override fun encodeRequest(req: ImSendChatRequest): String = req.requestID

    override fun decodeRequest(taskInfo: TaskInfo): ImSendChatRequest = ImSendChatRequest(taskInfo.queryID)

    override fun accepts(req: ImSendChatRequest) = requestQueue.contains(req)

    private suspend fun sendRequest(entity: ChatMessageEntity): ResponseCommon {

        // A status of 0 counts as already sent, so the task throws rather than sending a
        // duplicate.
        if (entity.status == 0) {
            throw IllegalStateException("Msg has already been sent successfully. id: ${entity.messageId}")
        }

        val response = okTcpService.request<ResponseCommon>(ChatSendRequest(entity))
        ChatLogger.log("IM condition-service, msg send success.", entity.requestId)
        return response
    }

    /**
     * Logs, then throws NullPointerException when the value is null; otherwise returns with no
     * effect.
     */
    private fun requireInput(input: Any?) {
        if (input == null) {
            ChatLogger.log("Input can not be null")
            throw NullPointerException()
        }
    }

    /**
     * If the upload Result holds a failure, it is logged and rethrown, which aborts the task run.
     * Otherwise the uploaded URL is returned.
     */
    private suspend fun uploadRawPic(path: String): String {
        val result = ChatContext.chatImageService.uploadRawPicture(path)
        result.exceptionOrNull()?.let {
            ChatLogger.log("Upload raw picture failed! path: $path, error: ${it.message}")
            throw it
        }
        return result.getOrThrow()
    }

    /**
     * Needs the raw image URL, so the raw upload must succeed before this is called.
     */
    private suspend fun uploadThumbnail(path: String, rawImageUrl: String): String {
        val result = ChatContext.chatImageService.uploadThumbnailPicture(path, rawImageUrl)
        result.exceptionOrNull()?.let {
            ChatLogger.log("Upload thumbnail picture failed! path: $path, error: ${it.message}")
            throw it
        }
        return result.getOrThrow()
    }

    /**
     * Decodes the whole stored byte array as a ChatImageInfo. Null content is logged and throws.
     */
    private fun parseChatImageInfo(content: ByteArray?): ChatImageInfo {
        if (content == null) {
            ChatLogger.log("Input can not be null")
            throw NullPointerException()
        }
        return CoreServer.wire.parseFrom(
            content, 0, content.size, ChatImageInfo::class.java
        )
    }

    private suspend fun convertPic(entity: ChatMessageEntity) {
        val chatImageInfo = parseChatImageInfo(entity.content)
        // Builds upload info from the stored image URL using the default detector config. A null
        // result throws through requireInput, so the let block below runs only for non-null info.
        val uploadImageInfo = ChatImageUploader.createImageInfo(DetectorConfig.defaultConfig, chatImageInfo.imageUrl)
        requireInput(uploadImageInfo)
        uploadImageInfo?.let {
            entity.content = it.toByteArray()
            ChatRepo.saveMsgArrayToDb(entity)
        }
    }

    private suspend fun uploadPic(entity: ChatMessageEntity) {
        val chatImageInfo = parseChatImageInfo(entity.content)
        val rawImageUrl: String = uploadRawPic(chatImageInfo.imageUrl)
        val thumbnailUrl = uploadThumbnail(chatImageInfo.thumbUrl, rawImageUrl)
        // replace the local paths with the uploaded urls
        val uploadFinish = ChatImageInfo.Builder()
            .imageUrl(rawImageUrl)
            .thumbUrl(thumbnailUrl)
            .thumbHeight(chatImageInfo.thumbHeight)
            .thumbWidth(chatImageInfo.thumbWidth)
            .build()
        // Both uploads have succeeded by this point, because any failure throws earlier. A failed
        // run therefore leaves the local files in place for the next retry.
        ImgFileCache.deleteFile(chatImageInfo.imageUrl)
        ImgFileCache.deleteFile(chatImageInfo.thumbUrl)
        ChatLogger.log("Pic upload result: $uploadFinish", entity.requestId)
        // Keeps the thumbnail size from the old content and saves the new content back to the
        // database.
        entity.content = uploadFinish.toByteArray()
        ChatRepo.saveMsgArrayToDb(entity)
    }
}
