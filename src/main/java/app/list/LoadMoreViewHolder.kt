/*
 * Inflates the load-more row and makes a tap on it call the listener's onCancel. With a null
 * listener the tap does nothing, and bind sets no state.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listener.Listener
import vn.foody.delivery.R

class LoadMoreViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    companion object Factory {
        fun create(parent: ViewGroup, listener: Listener?): LoadMoreViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = inflater.inflate(R.layout.pfb_load_more_item, parent, false)

            root.setOnClickListener {
                /** handle click */
                listener?.onCancel()
            }

            return LoadMoreViewHolder(root)
        }
    }

    fun bind() {
    }
}
