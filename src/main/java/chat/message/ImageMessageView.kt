/*
 * Shows an image message that may still be uploading. bindMessage first sets the time label, then
 * the image. The image comes from the remote thumbnail when it has a URL. Otherwise it comes from
 * the uploader task found by the message's uploadId, whose status chooses between a progress
 * spinner and a retry icon. Tapping the retry icon forwards to callback, and tapping the photo
 * opens the remote URL in the photo viewer.
 */
package chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.chat.wrapper.MessageWrapper
import app.databinding3.PhotoMessageLocalBinding
import vn.foody.delivery.R
import com.pellavio.android.image.service.EnumAsyncImageScaleType
import com.dalveren.android.widgets.photoviewer.data.PhotoData
import com.dalveren.android.widgets.photoviewer.data.PhotoViewData
import com.dalveren.foody.driver.global.utils.FdDateTimeFormat
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.vnchat.utils.FdChatImageUploader
import uiutil.formatMillis
import uiutil.parseToMillis

class ImageMessageView(context:Context):ChatMessageView(context){
    interface Callback{
        fun onRetry()
    }

    /**
     * Assigned from createContentView during the superclass constructor, so it must stay lateinit
     * with no initializer, or the value would be overwritten once this class's own initializers
     * run.
     */
    lateinit var binding: PhotoMessageLocalBinding
    var callback:Callback? = null

    override fun createContentView(context: Context): View {
        binding = PhotoMessageLocalBinding.inflate(LayoutInflater.from(context), this, true)
        return binding.root
    }

    override fun bindMessage(msgWrapper: MessageWrapper) {
        bindTime(msgWrapper)
        bindImage(msgWrapper)
    }

    /**
     * The click only reaches a listener if a caller has set callback; with a null callback nothing
     * happens.
     */
    private fun onRetryClick(v: View) {
        callback?.onRetry()
    }

    /**
     * Opens the viewer at index 0 with the single remote URL. A still-local image has an empty
     * URL, so tapping it does nothing.
     */
    private fun previewImage(msgWrapper: MessageWrapper, view: View) {
        val image = msgWrapper.extraInfo?.getThumbnailOrSelf()

        if (image != null) {
            val url = image.url
            if (url.isNotEmpty()) {
                ChatUtils.gotoPhotoView(
                        PhotoViewData(
                                0,
                                arrayListOf(PhotoData(url))
                        )
                )
            }
        }
    }

    /**
     * Each bind starts from the placeholder with both indicators hidden, so state from an earlier
     * bind cannot remain.
     */
    private fun bindImage(msgWrapper: MessageWrapper) {
        binding.photoImage.setImageResource(R.drawable.fd_bg_photo_message_placeholder)
        binding.uploadProgress.visibility = GONE
        binding.retryIcon.visibility = GONE

        val image = msgWrapper.extraInfo?.let { it.getThumbnailOrSelf() }
        // A missing image or any non-positive dimension leaves only the placeholder showing.
        if (image != null && image.width > 0 && image.height > 0) {
            if (image.url.isNotEmpty()) {
                binding.photoImage.loadUrl(image.url)
            } else {
                // no remote url yet: show the image of the pending upload task
                val taskId = msgWrapper.message.uploadId
                val task = FdChatImageUploader.instanceOrNull.getTaskById(taskId)
                if (task != null) {
                    if (task.imageInfo.url.isNotEmpty()) {
                        binding.photoImage.setActualScaleType(EnumAsyncImageScaleType.CENTER_CROP) // make image fill placeholder
                        binding.photoImage.loadUri(android.net.Uri.parse(task.imageInfo.url))
                        val status = task.status
                        // Only -1 shows the retry icon and only 0 shows the progress spinner; any
                        // other status shows neither.
                        if (status == -1) {
                            // upload failed
                            binding.retryIcon.setOnClickListener(this::onRetryClick)
                            binding.retryIcon.visibility = VISIBLE
                        } else if (status == 0) {
                            // upload in progress
                            binding.uploadProgress.visibility = VISIBLE
                        }
                    }
                }
            }
        }

        // Set on every bind, including placeholder-only binds, where previewImage then finds no
        // URL and returns.
        binding.photoImage.setOnClickListener { previewImage(msgWrapper, it) }
    }

    private fun bindTime(msgWrapper: MessageWrapper) {
        // The time is shown only when isEnabled is false. If parseToMillis yields 0, sentTime is
        // read as seconds, so "1500" becomes 1,500,000 ms, and non-numeric text falls back to 0.
        if (!msgWrapper.isEnabled) {
            binding.timeText.visibility = VISIBLE

            var sendAt = parseToMillis(msgWrapper.message.sentTime)
            if (sendAt == 0L) {
                // fall back to a timestamp given in seconds
                sendAt = try {
                    msgWrapper.message.sentTime.toLong() * 1000
                } catch (e: Throwable) {
                    0L
                }
            }
            val datetimeFormat = FdDateTimeFormat.messageTimeFormat()
            val formattedTime = formatMillis(sendAt, datetimeFormat)
            binding.timeText.text = "$formattedTime"
        } else {
            binding.timeText.visibility = GONE
        }
    }
}
