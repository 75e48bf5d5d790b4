/*
 * Renders PFB items followed by an optional load-more row in a RecyclerView. The activity pushes
 * new lists through setItems and toggles the trailing row through setLoadMoreVisible, and either
 * call redraws the whole list. View types are the ordinals of a private enum, mapped to data-bound
 * item holders or the load-more holder, each given the same click listener.
 */
package com.dalveren.foody.driver.test.pfbsearch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listener.Listener
import app.pfb.model.PfbItem
import app.list.DataBindingViewHolder
import app.list.LoadMoreViewHolder

class PFBSearchAdapter(private val clickListener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private enum class ViewType {
        FEATURE_ITEM,
        LOAD_MORE_ITEM
    }

    private var items: List<PfbItem> = emptyList()
    private var loadMoreVisible: Boolean = false

    /**
     * The row at index items.size is the load-more row: with 3 items and the row shown, the count
     * is 4 and position 3 is LOAD_MORE_ITEM; when the row is hidden, that position is never
     * requested.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            items.size -> ViewType.LOAD_MORE_ITEM.ordinal
            else -> ViewType.FEATURE_ITEM.ordinal
        }
    }

    override fun getItemCount(): Int {
        return items.size + if (loadMoreVisible) 1 else 0
    }

    fun setItems(data: List<PfbItem>) {
        items = data
        notifyDataSetChanged()
    }

    fun setLoadMoreVisible(visible: Boolean) {
        loadMoreVisible = visible
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DataBindingViewHolder -> {
                items.getOrNull(position)?.let {
                    holder.bind(it)
                }
            }
            is LoadMoreViewHolder -> {
                holder.bind()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.FEATURE_ITEM.ordinal -> DataBindingViewHolder.create(parent, clickListener)
            ViewType.LOAD_MORE_ITEM.ordinal -> LoadMoreViewHolder.create(parent, clickListener)
            else -> throw IllegalArgumentException("unknown view type[$viewType]")
        }
    }
}
