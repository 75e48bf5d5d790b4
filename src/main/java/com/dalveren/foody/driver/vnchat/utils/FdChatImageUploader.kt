package com.dalveren.foody.driver.vnchat.utils

import android.net.Uri
import app.chatevent.ImageUploadEvent
import app.concurrent.HandlerDispatchers
import app.eventbus.ChatEventBus
import app.eventbus.ChatEventType
import app.log3.LogManager
import app.message.UploadResult
import com.dalveren.foody.driver.vnchat.network.FdConversationService
import com.dalveren.foody.driver.vnchat.utils.FdImageUtil.getByteArray
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Sends the VN chat's images: each upload is a task, kept until the server has the image, so the
 * chat page can show it while it is on its way and retry it when it failed. Each change of state
 * is posted on the chat event bus (IMAGE_UPLOAD).
 */
object FdChatImageUploader {

    private const val TAG = "FdChatImageUploader"
    const val STATUS_FAILED = -1
    const val STATUS_UPLOADING = 0
    const val STATUS_SENT = 1

    /** The image to send: its uri, the size it is sent at and its rotation. */
    data class ImageInfo(val url: String, val width: Int, val height: Int, val rotation: Int)

    class Task(
        val id: Long,
        val serviceType: Int,
        val orderCode: String,
        val chatType: Int,
        val imageInfo: ImageInfo,
    ) {
        @Volatile
        var status = STATUS_UPLOADING
    }

    private val tasks = ConcurrentHashMap<Long, Task>()
    private val nextId = AtomicLong(1)

    @JvmStatic
    fun getInstance(): FdChatImageUploader = this

    val instanceOrNull: FdChatImageUploader
        get() = this

    fun getTaskById(id: Long): Task? = tasks[id]

    /** Starts sending the image to the order's chat; returns the upload's id. */
    fun upload(serviceType: Int, orderCode: String, chatType: Int, imageInfo: ImageInfo): Long {
        val task = Task(nextId.getAndIncrement(), serviceType, orderCode, chatType, imageInfo)
        tasks[task.id] = task
        start(task)
        return task.id
    }

    /** Sends a failed upload again. */
    fun retry(uploadId: Long) {
        val task = tasks[uploadId] ?: return
        if (task.status == STATUS_FAILED) {
            start(task)
        }
    }

    /** The uploads of this chat that the server does not have yet, oldest first. */
    fun getPendingTasks(serviceType: Int, orderCode: String, chatType: Int): ArrayList<Task> =
        ArrayList(
            tasks.values
                .filter { it.serviceType == serviceType && it.orderCode == orderCode && it.chatType == chatType }
                .sortedBy { it.id }
        )

    private fun start(task: Task) {
        task.status = STATUS_UPLOADING
        post(task, null)
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            val result = try {
                send(task)
            } catch (e: Exception) {
                LogManager.logError(TAG) { "upload ${task.id} failed: ${e.message}" }
                null
            }
            if (result == null) {
                task.status = STATUS_FAILED
            } else {
                task.status = STATUS_SENT
                tasks.remove(task.id)
            }
            post(task, result)
        }
    }

    private suspend fun send(task: Task): UploadResult? {
        val info = task.imageInfo
        val bytes = FdImageUtil.decodeBitmapBounded(Uri.parse(info.url), info.width, info.height)
            ?.getByteArray() ?: return null
        val api = FdConversationService.api ?: return null
        val parts = listOf(
            MultipartBody.Part.createFormData("service_type", task.serviceType.toString()),
            MultipartBody.Part.createFormData("order_code", task.orderCode),
            MultipartBody.Part.createFormData("chat_type", task.chatType.toString()),
            MultipartBody.Part.createFormData(
                "image", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes)
            ),
        )
        val response = api.sendImage(parts)
        if (!response.isSuccess) {
            LogManager.logError(TAG) { "upload ${task.id} refused: ${response.errorCode}" }
            return null
        }
        return UploadResult(response.data.image.url, "")
    }

    private fun post(task: Task, result: UploadResult?) {
        ChatEventBus.post(
            ChatEventType.IMAGE_UPLOAD,
            ImageUploadEvent(task.serviceType, task.orderCode, task.chatType, task.id, task.status, result)
        )
    }
}
