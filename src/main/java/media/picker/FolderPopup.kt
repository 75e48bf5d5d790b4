/*
 * Shows a transparent dropdown popup that lists media folders through FolderAdapter. The list
 * stays empty until setViewModel is called, which observes the selected folder and builds the
 * adapter. A tap on a folder hands its position to the view model and closes the popup. Each
 * change of curSelectedFolderLive rebinds every row, so the highlight follows the selection.
 */
package media.picker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.sz.drc.MediaSelectorViewModel
import com.dalveren.sz.drc.activity.MediaSelectorActivity
import app.media.picker.LocalMediaFolder
import mediares.R

class FolderPopup(private val context: Context) : PopupWindow(context) {

    private var viewModel: MediaSelectorViewModel? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: FolderAdapter? = null

    init {
        // 设置高度宽度
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // 点击外部可关闭，透明背景
        isOutsideTouchable = true
        // Being focusable with a background drawable lets taps outside the popup dismiss it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置布局内容
        val dropdownView = LayoutInflater.from(context).inflate(R.layout.drc_layout_folder_popup, null, false)
        recyclerView = dropdownView.findViewById(R.id.rv_folder) as RecyclerView?
        recyclerView?.layoutManager = LinearLayoutManager(context)
        this.contentView = dropdownView
    }

    fun getViewModel(): MediaSelectorViewModel? {
        return viewModel
    }

    fun setViewModel(viewModel: MediaSelectorViewModel?) {
        this.viewModel = viewModel
        // Each call adds one more observer and replaces the adapter, so calling setViewModel once
        // avoids duplicate refreshes.
        observeData()
        setupAdapter()
    }

    fun observeData() {
        // The activity serves as the LifecycleOwner. If the context is not a
        // MediaSelectorActivity, nothing is observed and the rows are never refreshed.
        val activity = context as? MediaSelectorActivity
        activity?.let {
            viewModel?.let {
                it.curSelectedFolderLive
                    ?.observe(activity, Observer { localMediaFolder -> onDataChanged(localMediaFolder) })
            }
        }
    }

    fun setupAdapter() {
        adapter = FolderAdapter(context, viewModel)
        adapter?.let {
            it.setOnFolderClickListener(object : FolderAdapter.OnFolderClickListener {
                override fun onFolderClick(position: Int, localMediaFolder: Any?, view: View?) {
                    viewModel?.selectFolder(position)
                    if (isShowing) {
                        // dismiss runs only while the popup is showing.
                        dismiss()
                    }
                }
            })
            recyclerView?.adapter = it
        }
    }

    private fun onDataChanged(localMediaFolder: LocalMediaFolder?) {
        // The new folder value is ignored. The full rebind only recolors the rows against the view
        // model's current selection.
        adapter?.notifyDataSetChanged()
    }
}
