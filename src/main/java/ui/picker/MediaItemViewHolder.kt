/*
 * Binds one media grid cell: it shows the thumbnail and the image, GIF, long-image or video tags,
 * and draws the selection state. updateSelection sets the selection number and masks without
 * rebinding. bind sets the tags and thumbnail, while SelectionTracker drives updateSelection
 * whenever the selection changes.
 */
package ui.picker

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.resources6.ImageLoader
import app.resources6.MediaFolderIds
import com.dalveren.sz.drc.mediastore.picture.LocalMedia

class MediaItemViewHolder(
    contentView: View,
    private val context: Context,
    private val imageViewLoader: ImageLoader,
    private val checkable: Boolean,
    private val checkAnim: Animation,
) : RecyclerView.ViewHolder(contentView) {

    // 图片
    private val image: AppCompatImageView? = itemView.findViewById(MediaFolderIds.iv_picture)

    //选择框的序号
    private val checkText: TextView? = itemView.findViewById(MediaFolderIds.check)

    private val checkContainer: LinearLayout? = itemView.findViewById(MediaFolderIds.ll_check)

    // gif 标识
    private val gifTag: TextView? = itemView.findViewById(MediaFolderIds.tv_isGif)

    //长图标签
    private val longChartTag: TextView? = itemView.findViewById(MediaFolderIds.tv_long_chart)

    //视频时长
    private val durationText: TextView? = itemView.findViewById(MediaFolderIds.tv_duration)

    // 视频标识
    private val videoTag: RelativeLayout? = itemView.findViewById(MediaFolderIds.rl_video_tag)

    //图片选择后的装饰
    private val selectMask: View? = itemView.findViewById(MediaFolderIds.v_select_mask)
    private val unselectMask: View? = itemView.findViewById(MediaFolderIds.v_unselect_mask)

    /**
     * Clearing the tag as well as the drawable makes the next loadImage reload, even if the holder
     * is next bound to the same path.
     */
    fun hideViews() {
        // 清空图片并隐藏所有标识和蒙版
        image?.setImageDrawable(null)
        image?.tag = null
        checkText?.visibility = View.GONE
        checkContainer?.visibility = View.GONE
        gifTag?.visibility = View.GONE
        longChartTag?.visibility = View.GONE
        durationText?.visibility = View.GONE
        videoTag?.visibility = View.GONE
        selectMask?.visibility = View.GONE
        unselectMask?.visibility = View.GONE
    }

    /**
     * Only the video branch sets durationText. In the image branch it keeps its earlier state
     * until hideViews hides it.
     */
    fun bind(localMedia: LocalMedia) {
        checkText?.visibility = View.VISIBLE
        checkContainer?.visibility = if (checkable) View.VISIBLE else View.GONE

        //如果是图片
        if (localMedia.isImage) {
            longChartTag?.visibility = if (localMedia.isLongImage) View.VISIBLE else View.GONE
            gifTag?.visibility = if (localMedia.isGif) View.VISIBLE else View.GONE
            videoTag?.visibility = View.GONE
        } else {
            // 视频
            longChartTag?.visibility = View.GONE
            gifTag?.visibility = View.GONE
            videoTag?.visibility = if (localMedia.isVideo) View.VISIBLE else View.GONE
            durationText?.text = localMedia.durationText
            durationText?.visibility = View.VISIBLE
        }
        loadImage(localMedia)
    }

    fun getItemView(): View {
        return itemView
    }

    /**
     * 加载图片，设置给定媒体的缩略图。
     */
    private fun loadImage(media: LocalMedia) {
        // The loader is called only when the path differs from the tag set by the last load, so
        // rebinding a holder to the same media skips the reload.
        val imageView = image ?: return
        val tag = media.path
        if (tag != imageView.tag) {
            //图片
            imageViewLoader.load(context, imageView, media.getUri())
            imageView.tag = tag
        }
    }

    /**
     * 当选择或取消选择项目时，请使用此选项更新选择顺序。
     * 此方法不会重新加载或重新绑定整个项目。
     *
     * @param order         选择顺序，从0开始；负数 = 未选择。
     * @param canSelectMore 是否还能继续选择；不能时未选中的项显示覆盖层。
     */
    fun updateSelection(order: Int, canSelectMore: Boolean) {
        // Example: order 0 shows "1" with the select mask. Order -1 with canSelectMore false shows
        // the unselect mask and empty text. When not checkable, the text is always empty.
        val selected = order >= 0
        selectMask?.visibility = if (selected) View.VISIBLE else View.GONE
        unselectMask?.visibility = if (!selected && !canSelectMore) View.VISIBLE else View.GONE
        checkText?.isSelected = selected
        checkText?.text = if (selected && checkable) (order + 1).toString() else ""
    }

    /**
     * 启动动画以展示用户刚刚选择此项目。
     */
    fun startCheckAnimation() {
        checkText?.startAnimation(checkAnim)
    }

}
