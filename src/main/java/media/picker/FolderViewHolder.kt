/*
 * Holds one folder row and looks up its name TextView once when the holder is created.
 */
package media.picker

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mediares.R

class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val nameView: TextView?

    init {
        // The result is null if the row layout has no tv_folder_name.
        nameView = itemView.findViewById(R.id.tv_folder_name) as TextView?
    }

    fun getNameView(): TextView? {
        return nameView
    }
}
