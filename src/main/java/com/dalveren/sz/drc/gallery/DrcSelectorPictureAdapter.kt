/*
 * Binds the media of the view model's current folder into grid cells and hands check state to a
 * selection helper built from the same view model and toast callback. Each bound cell gets a
 * throttled click that either toggles selection or hides the cell when its path can't be opened.
 * Recycled cells are unbound from the helper. The adapter observes a BaseActivity's lifecycle so
 * the shared check animation is cancelled on destroy.
 */
package com.dalveren.sz.drc.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.dalveren.sz.drc.MediaSelectorViewModel
import com.dalveren.sz.drc.activity.MediaSelectorActivity
import ui.picker.MediaItemViewHolder
import ui.picker.SelectionTracker as MediaSelectionHelper
import app.resources6.ImageLoader as ImageViewLoader
import selector.MediaAnimIds
import app.resources6.MediaLayoutIds
import android.view.animation.AnimationUtils
import aldebex.util.StringUtils as StringUtil2
import app.util.FileUtils2
import app.util.setThrottledClick

class DrcSelectorPictureAdapter(
    private val context: Context,
    private val imageViewLoader: ImageViewLoader,
    private val viewModel: MediaSelectorViewModel,
    toastUtils: MediaSelectorActivity.ToastCallback
): RecyclerView.Adapter<MediaItemViewHolder>(), LifecycleObserver {

    private val inflater = LayoutInflater.from(context)

    private val enterAnimation: Animation = AnimationUtils.loadAnimation(context, MediaAnimIds.drc_modal_in)

    private val itemHelper = MediaSelectionHelper(context, viewModel, toastUtils)

    /**
     * Only a BaseActivity context is observed; with any other context, destroy is never called.
     */
    init {
        (context as? BaseActivity)?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        enterAnimation.cancel()
    }

    override fun getItemCount(): Int {
        return viewModel.getCurFolderMedia().size
    }

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        // getOrNull turns a position past the end of the current folder list into null. A null
        // media or an empty path hides the cell instead of binding it.
        val media = viewModel.getCurFolderMedia().getOrNull(position)
        if (media != null && !StringUtil2.isEmpty(media.path)) {
            holder.bind(media)
            itemHelper.bindItem(holder, media)

            // The path is checked again on each click, so a file that became unreadable after
            // binding hides the cell rather than toggling its selection.
            holder.getItemView().setThrottledClick(350L) {
                if (!FileUtils2.canOpenPath(context, media.path)) {
                    holder.hideViews()
                } else {
                    itemHelper.onItemToggled(holder, media)
                }
            }
        } else {
            holder.hideViews()
        }
    }

    /**
     * Check marks are enabled only when more than one item may be picked, so with maxCount 1 cells
     * are created non-checkable.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {
        return MediaItemViewHolder(
                contentView = inflater.inflate(MediaLayoutIds.drc_picture_image_grid_item, parent, false),
                context = context,
                imageViewLoader = imageViewLoader,
                checkable = viewModel.maxCount > 1,
                checkAnim = enterAnimation
            )
    }

    /**
     * notifyItemInserted(0) expects the new item to be at the head of the current folder list
     * already. The helper's unselected state is reset afterwards.
     */
    fun notifyPictureInserted() {
        notifyItemInserted(0)
        itemHelper.resetUnselected()
    }

    override fun onViewRecycled(holder: MediaItemViewHolder) {
        super.onViewRecycled(holder)
        itemHelper.unbindItem(holder)
    }
}
