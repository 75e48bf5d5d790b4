/*
 * Hosts the gallery RecyclerView as a three-column grid with 1.2 dp spacing, inflated and
 * configured once from init. The host assigns imageViewLoader, whose loads pause while the list
 * settles, and passes the adapter in through setAdapter. scrollGalleryTo moves the list through
 * the cached grid layout manager.
 */
package com.dalveren.sz.drc.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.sz.drc.MediaSelectorViewModel
import kotlinx.android.synthetic.main.drc_choose_photo_layout_gallery.*
import app.resources6.GridSpacingDecoration
import app.resources6.ImageLoader as ImageViewLoader
import app.resources6.MediaLayoutIds
import video.media.DisplayUtils as DimenUtils

class StoryGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
)  : FrameLayout(context, attrs, defStyleAttr) {

    var viewModel: MediaSelectorViewModel = MediaSelectorViewModel()

    var imageViewLoader: ImageViewLoader? = null

    var mGridLayoutManager: GridLayoutManager? = null

    // init
    init {
        // This must stay below the property declarations. Placed above mGridLayoutManager, that
        // field's null initializer would run later and overwrite the value set during setup.
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        LayoutInflater.from(context).inflate(MediaLayoutIds.drc_choose_photo_layout_gallery, this, true)

        // config grid decoration
        rv_gallery.addItemDecoration(
            GridSpacingDecoration(
                3,
                DimenUtils.dp2px(context, 1.2f),
                false
            )
        )

        rv_gallery.layoutManager = GridLayoutManager(context, 3)
        // The check always succeeds right after the assignment above, so mGridLayoutManager is
        // non-null once setup has run.
        if (rv_gallery.layoutManager is GridLayoutManager) {
            mGridLayoutManager = rv_gallery.layoutManager as? GridLayoutManager
        }

        // Dragging and idle both resume loads; any other state, i.e. settling, pauses them. All three
        // are no-ops until imageViewLoader is set.
        rv_gallery.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> imageViewLoader?.resumeLoad()
                    RecyclerView.SCROLL_STATE_IDLE -> imageViewLoader?.resumeLoad()
                    else -> imageViewLoader?.pauseLoad()
                }
            }
        })

        // With all durations at zero, add, remove, move and change updates appear at once, for
        // example when a picture is inserted at index 0.
        rv_gallery.itemAnimator?.apply {
            removeDuration = 0
            moveDuration = 0
            changeDuration = 0
            addDuration = 0
        }
    }

    fun setAdapter(adapter: DrcSelectorPictureAdapter) {
        rv_gallery.adapter = adapter
    }

    /**
     * Does nothing while mGridLayoutManager is null; the position is passed on unchanged.
     */
    fun scrollGalleryTo(pos: Int) {
        mGridLayoutManager?.scrollToPosition(pos)
    }
}
