/*
 * Lists media folders in a RecyclerView by reading the count and each folder from
 * MediaSelectorViewModel at bind time, so it holds no copy of the data. The row for the view
 * model's current selected folder is drawn in a different color. A tap on a name is passed to the
 * registered OnFolderClickListener with its position.
 */
package media.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.sz.drc.MediaSelectorViewModel
import app.media.picker.LocalMediaFolder
import mediares.R
import aldebex.util.StringUtils as StringUtil

class FolderAdapter(
    private val context: Context,
    private val viewModel: MediaSelectorViewModel?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater = LayoutInflater.from(context)
    private var listener: OnFolderClickListener? = null

    override fun getItemCount(): Int {
        // A null view model gives an empty list.
        return viewModel?.getFolderCount() ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = mInflater.inflate(R.layout.drc_layout_folder_item, parent, false)
        return FolderViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder !is FolderViewHolder) {
            return
        }
        // 文件夹
        val folder = viewModel?.getFolderAt(position) ?: return
        // 名称
        if (!StringUtil.isEmpty(folder.name)) {
            holder.getNameView()?.text = folder.name
        } else {
            holder.getNameView()?.text = ""
        }
        // 点击切换文件夹
        holder.getNameView()?.setOnClickListener { view ->
            onItemClick(position, folder, holder, view)
        }
        // 是否选中
        holder.getNameView()?.setTextColor(
            context.resources.getColor(
                if (viewModel?.curSelectedFolderLive?.value == folder) {
                    R.color.black_26
                } else {
                    R.color.black_87
                }
            )
        )
    }

    fun setOnFolderClickListener(listener: OnFolderClickListener?) {
        this.listener = listener
    }

    private fun onItemClick(
        position: Int,
        localMediaFolder: LocalMediaFolder?,
        holder: RecyclerView.ViewHolder?,
        view: View
    ) {
        // The cast holds because onBindViewHolder only attaches this handler to a
        // FolderViewHolder. With no listener, the click does nothing.
        listener?.onFolderClick(position, localMediaFolder, (holder as FolderViewHolder).getNameView())
    }

    interface OnFolderClickListener {
        fun onFolderClick(position: Int, localMediaFolder: Any?, view: View?)
    }
}
