/*
 * Full-screen media browser: a pager (GImageBrowserView) with a back button and a row of page dots
 * on top. The secondary constructor stores the index and list, then inflates and wires the views.
 * The inner adapter feeds mediaList to the pager, binds images through ImageHelper and videos into
 * VideoPageView, and keeps the dots and back button in step with the selected page. The video page
 * is tagged "video_view", and getVideoView finds it by that tag for stopping playback, building
 * the result and saving state. autoPlayFirst and savedVideoState are one-shot: the first video
 * bind uses them and then clears them.
 */
package com.dalveren.sz.library.livechat.view.fullscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import app.callbacks.BooleanListener
import app.image.loader.ImageHelper
import res.DeliveryLocation
import res.ViewTarget
import com.ixtefen.android.uikit.image.browser.GImageBrowserView
import gallery.browser.MediaBrowserAdapter
import gallery.browser.VideoPageView
import imageview.ImagePageView
import media.BrowserMedia as MediaItem
import pager.BrowserPager
import app.util.findActivity

/**
 * Integrate browserView here
 */
class ImageBrowserView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var browser: GImageBrowserView? = null
    private var backButton: ImageButton? = null
    private var pageIndicator: PageIndicatorView? = null

    private var initialIndex: Int = 0
    private var mediaList: List<MediaItem>? = null
    private var autoPlayFirst: Boolean = false
    /**
     * Set in onRestoreInstanceState, applied to the next bound video page, then cleared.
     */
    private var savedVideoState: Parcelable? = null
    /**
     * Index of the dot now shown as selected, so the next page change can grey it out.
     */
    private var selectedDot: Int = 0

    /**
     * Only this constructor calls setupViews. The fields must be set first because setupViews
     * reads initialIndex and mediaList.
     */
    constructor(context: Context, index: Int, medias: List<MediaItem>) : this(context) {
        this.initialIndex = index
        this.mediaList = medias
        setupViews()
    }

    /**
     * Searches the browser's first child for the page that bindVideoItem tagged "video_view".
     * Returns null if there is no child or no tagged view.
     */
    private fun getVideoView(): VideoPageView? {
        return (browser?.getChildAt(0) as BrowserPager?)?.findViewWithTag<View>("video_view") as VideoPageView?
    }

    private fun setupViews() {
        inflate(context, DeliveryLocation.view_image_browser, this)
        browser = findViewById(ViewTarget.browser)
        backButton = findViewById(ViewTarget.back_button)
        pageIndicator = findViewById(ViewTarget.page_indicator)

        backButton?.setOnClickListener {
            val activity = it?.let { view -> view.context.findActivity() }
            activity?.setResult(Activity.RESULT_OK, buildResultIntent())
            activity?.finish()
        }

        browser?.setBackgroundColor(0xff000000.toInt())
        browser?.setAdapter(MediaPagerAdapter())
        browser?.c()
        browser?.selectedIndex = initialIndex
        val size = mediaList?.size ?: 0
        pageIndicator?.setIndicators(size)
        pageIndicator?.selectDot(initialIndex, true)
        selectedDot = initialIndex
        // With 0 or 1 items there is nothing to page through, so the dots are hidden.
        pageIndicator?.visibility = if (size <= 1) View.GONE else View.VISIBLE

        // Auto-play is armed only for a valid start index whose item is a video. For example, size
        // 3 and index 1 with a video item gives true; index 3 is skipped.
        if (size > 0 && initialIndex >= 0 && initialIndex < size) {
            if (mediaList?.get(initialIndex)?.isVideo == true) {
                autoPlayFirst = true
            }
        }
    }

    fun releaseVideo() {
        getVideoView()?.stop()
    }

    /**
     * Always puts "index". The playback extras are added only when a video page exists, and they
     * hold the fixed values false, 0 and false.
     */
    fun buildResultIntent(): Intent {
        return Intent().apply {
            putExtra("index", browser?.selectedIndex)
            getVideoView()?.let {
                putExtra("isPlaying", false)
                putExtra("curTime", 0)
                putExtra("isMuted", false)
            }
        }
    }

    /**
     * Unpacks the Bundle written by onSaveInstanceState using the keys "super", "pos" and "video".
     * Any other state goes straight to super.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState: Parcelable? = state
        if (state is Bundle) {
            superState = state.getParcelable("super")
            browser?.selectedIndex = state.getInt("pos")
            savedVideoState = state.getParcelable("video")
        }
        super.onRestoreInstanceState(superState)
    }

    /**
     * Wraps the superclass state in a Bundle with the selected position and the video page's own
     * state.
     */
    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            browser?.let { putInt("pos", it.selectedIndex) }
            putParcelable("super", super.onSaveInstanceState())
            getVideoView()?.let { putParcelable("video", it.onSaveInstanceState()) }
        }
    }

    private inner class MediaPagerAdapter : MediaBrowserAdapter() {
        override fun loadItems(): List<MediaItem>? {
            return mediaList
        }

        override fun bindImageItem(imageView: ImagePageView, url: String?, position: Int) {
            ImageHelper.onBindImage(context, imageView, url, false)
        }

        /**
         * The tag lets getVideoView find this page later. The back button follows the video's
         * top-bar visibility.
         */
        override fun bindVideoItem(videoView: VideoPageView?, item: MediaItem?, position: Int) {
            videoView?.tag = "video_view"
            videoView?.setTopBarStatusListener(object : BooleanListener {
                override fun onChanged(visible: Boolean) {
                    backButton?.visibility = if (visible) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            })
            if (autoPlayFirst) {
                // Duration is in seconds and is converted to milliseconds, e.g. 12.5 becomes
                // 12500.
                videoView?.play(item?.url ?: "", true, ((item?.duration ?: 0.0) * 1000).toInt())
            } else {
                videoView?.prepare(item?.url ?: "", false)
            }
            if (savedVideoState != null) {
                videoView?.onRestoreInstanceState(savedVideoState)
            }
            // Cleared after the first bind, so any later video page is only prepared and gets no
            // restored state.
            savedVideoState = null
            autoPlayFirst = false
        }

        override fun onPageUnselected(page: View?, nextPage: View?, position: Int) {
            super.onPageUnselected(page, nextPage, position)
            // Leaving a non-video page clears its tag to "". Video pages keep theirs.
            if (mediaList?.get(position)?.isVideo == false) {
                page?.tag = ""
            }
        }

        override fun onPageSelected(page: View?, previousPage: View?, position: Int) {
            super.onPageSelected(page, previousPage, position)
            // Greys the old dot and whitens the new one. The back button is shown again because a
            // video's top bar may have hidden it.
            val previousChild = this@ImageBrowserView.pageIndicator
            previousChild?.selectDot(selectedDot, false)
            previousChild?.selectDot(position, true)
            selectedDot = position
            backButton?.visibility = View.VISIBLE
        }

        override fun createView(mContext: Context?, viewType: Int): View? {
            return null
        }
    }
}
