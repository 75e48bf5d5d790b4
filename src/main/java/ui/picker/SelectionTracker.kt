/*
 * Tracks which bound item holders show selected media and which show unselected media, so a change
 * in the selection refreshes only the visible holders it affects. Each holder's selection order
 * comes from the view model's indexOfSelected. bindItem and unbindItem keep the two maps in step
 * with RecyclerView binding, and onItemToggled tells an add, a removal or a refused toggle apart
 * by the selected count.
 */
package ui.picker

import android.content.Context
import android.widget.Toast
import androidx.annotation.MainThread
import app.resources6.StringIds
import com.dalveren.sz.drc.MediaSelectorViewModel
import com.dalveren.sz.drc.activity.MediaSelectorActivity
import com.dalveren.sz.drc.mediastore.picture.LocalMedia

class SelectionTracker(
    private val context: Context,
    private val viewModel: MediaSelectorViewModel,
    private val toastUtils: MediaSelectorActivity.ToastCallback,
) {

    /**
     * Keyed by holder, so each holder maps to one media and sits in at most one of the two maps,
     * because setSelectionMaps removes it from the other.
     */
    private val selectedMedia = hashMapOf<MediaItemViewHolder, LocalMedia>()
    private val unselectedMedia = hashMapOf<MediaItemViewHolder, LocalMedia>()

    fun refreshSelected() {
        selectedMedia.forEach { (holder, media) ->
            val order = viewModel.indexOfSelected(media)
            updateHolderSelection(holder, order)
        }
    }

    fun refreshUnselectedItems() {
        unselectedMedia.forEach { (holder, _) ->
            updateHolderSelection(holder, -1)
        }
    }

    @MainThread
    fun bindItem(holder: MediaItemViewHolder, localMedia: LocalMedia) {
        val order = viewModel.indexOfSelected(localMedia)
        setSelectionMaps(holder, localMedia, isSelected = order >= 0)
        updateHolderSelection(holder, order)
    }

    @MainThread
    fun unbindItem(holder: MediaItemViewHolder) {
        selectedMedia.remove(holder)
        unselectedMedia.remove(holder)
    }

    /**
     * 选中当前图片或取消选中已选择的图片
     */
    @MainThread
    fun onItemToggled(holder: MediaItemViewHolder, media: LocalMedia) {
        // The count is read before and after the toggle: a higher count means an add, a lower
        // count means a removal, and an equal count means the toggle was refused.
        val count = viewModel.selectedCountLive.value ?: 0

        viewModel.toggleSelected(media)

        val newCount = viewModel.selectedCountLive.value ?: 0
        if (newCount > count) {
            holder.startCheckAnimation()
            // The new item is last in the order, so going from a count of 2 to 3 gives order 2,
            // which shows "3".
            updateHolderSelection(holder, newCount - 1)
            setSelectionMaps(holder, media, isSelected = true)
            // 刷新所有未选中的项，以便在达到最多允许数量时置灰
            if (newCount == viewModel.maxCount) {
                refreshUnselectedItems()
            }
        } else if (newCount < count) {
            if (viewModel.selectedMedia.lastOrNull() != media) {
                // Runs before setSelectionMaps, so the toggled holder is still in selectedMedia
                // and takes its new index from indexOfSelected along with all the others.
                refreshSelected()
            } else {
                updateHolderSelection(holder, -1)
            }
            setSelectionMaps(holder, media, isSelected = false)
            // 刷新所有未选中的项，以便在达到最多允许数量时置灰
            if (count == viewModel.maxCount) {
                refreshUnselectedItems()
            }
        } else {
            val msg = context.getString(StringIds.drc_choose_image_limit_tips, viewModel.maxCount)
            toastUtils.onToast(msg, Toast.LENGTH_SHORT)
        }
    }

    @MainThread
    fun resetUnselected() {
        // 需要刷新所有未选中的项，以便在达到最多允许数量时置灰
        refreshUnselectedItems()
    }

    private fun updateHolderSelection(holder: MediaItemViewHolder, order: Int) {
        holder.updateSelection(order, viewModel.canAddMore())
    }

    private fun setSelectionMaps(holder: MediaItemViewHolder, media: LocalMedia, isSelected: Boolean) {
        if (isSelected) {
            selectedMedia[holder] = media
            unselectedMedia.remove(holder)
        } else {
            unselectedMedia[holder] = media
            selectedMedia.remove(holder)
        }
    }
}
