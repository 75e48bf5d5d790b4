package app.widget.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row holder that only keeps its view; the adapter binds the view itself. */
class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
