package gallery.browser

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.VideoView
import app.callbacks.BooleanListener

/**
 * One video page of the media browser. play starts a video, prepare only loads it (autoStart
 * false leaves it paused). A tap on the page shows or hides the browser's top bar, which the
 * listener is told of. The playback position survives a saved and restored state.
 */
class VideoPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private var topBarListener: BooleanListener? = null
    private var topBarVisible = true
    private var knownDurationMs = 0

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener {
            topBarVisible = !topBarVisible
            topBarListener?.onChanged(topBarVisible)
        }
    }

    fun setTopBarStatusListener(listener: BooleanListener?) {
        topBarListener = listener
    }

    fun play(url: String, autoStart: Boolean, durationMs: Int) {
        knownDurationMs = durationMs
        prepare(url, autoStart)
    }

    fun prepare(url: String, autoStart: Boolean) {
        videoView.setVideoURI(Uri.parse(url))
        if (autoStart) videoView.start()
    }

    fun resumePlayback() {
        videoView.start()
    }

    fun stopPlayback() {
        videoView.pause()
    }

    fun stop() {
        videoView.stopPlayback()
    }

    fun getCurrentPosition(): Int = videoView.currentPosition

    fun getDuration(): Int = videoView.duration.takeIf { it > 0 } ?: knownDurationMs

    public override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable("super", super.onSaveInstanceState())
        putInt("position", videoView.currentPosition)
    }

    public override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            videoView.seekTo(state.getInt("position"))
            super.onRestoreInstanceState(state.getParcelable("super"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
