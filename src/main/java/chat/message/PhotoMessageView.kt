/*
 * Shows a remote photo message with its send time. Unlike the upload-aware image view, there is no
 * upload state, retry or callback. The photo is either loaded from the thumbnail URL or left as
 * the placeholder. bindMessage sets the time first, then the image and its tap-to-preview
 * listener.
 */
package chat.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.chat.wrapper.MessageWrapper
import app.databinding3.PhotoMessageContentBinding
import vn.foody.delivery.R
import com.dalveren.android.widgets.photoviewer.data.PhotoData
import com.dalveren.android.widgets.photoviewer.data.PhotoViewData
import com.dalveren.foody.driver.global.utils.FdDateTimeFormat
import com.dalveren.foody.driver.im.utils.ChatUtils
import uiutil.formatMillis
import uiutil.parseToMillis

class PhotoMessageView(context:Context) : ChatMessageView(context){

    /**
     * Filled by createContentView from the superclass constructor, which is why it has no
     * initializer that could reset it.
     */
    lateinit var binding: PhotoMessageContentBinding

    override fun bindMessage(msgWrapper: MessageWrapper) {
        bindTime(msgWrapper)
        bindImage(msgWrapper)
    }

    override fun createContentView(context: Context): View {
        binding = PhotoMessageContentBinding.inflate(LayoutInflater.from(context), this, true)
        return binding.root
    }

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
     * The placeholder is set first so a rebind with no usable image does not keep an earlier
     * photo.
     */
    private fun bindImage(msgWrapper: MessageWrapper) {
        binding.photoImage.setImageResource(R.drawable.fd_bg_photo_message_placeholder)
        val image = msgWrapper.extraInfo?.let { it.getThumbnailOrSelf() }
        // All four checks must pass: positive width and height and a non-empty URL. Otherwise the
        // placeholder stays.
        if (image != null && image.width > 0 && image.height > 0 && image.url.isNotEmpty()) {
            binding.photoImage.loadUrl(image.url)
        }

        // previewImage opens the viewer at index 0 with only this URL, and does nothing when the
        // URL is empty.
        binding.photoImage.setOnClickListener { previewImage(msgWrapper, it) }
    }

    private fun bindTime(msgWrapper: MessageWrapper) {
        if (!msgWrapper.isEnabled) {
            binding.timeText.visibility = VISIBLE
            var sendAt = parseToMillis(msgWrapper.message.sentTime)
            // Here 0 means parsing gave no time, so sentTime is retried as seconds times 1000. A
            // failure there also formats 0.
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
