/*
 * Wraps a diffing list adapter with an optional header row before the data and an optional footer
 * row after it. Each slot that is present adds one row and has its own negative view type. Every
 * other position is shifted through toDataPosition before the list is read. Header and footer
 * views come from their containers and are refreshed on bind. Data rows are created by the view
 * factory and are bound only when the row view is an ItemHolder2.
 */
package chat

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemHolder2
import app.ui2.ViewContainer
import app.ui2.ViewFactory

open class HeaderFooterAdapter<T>(
    private val viewFactory: ViewFactory<T>,
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    // 头部布局
    private var headerView: ViewContainer? = null

    // 尾部布局
    var footerView: ViewContainer? = null

    // item 绑定接口
    var itemBinder: ItemBinder<T>? = null

    /**
     * Example: 5 data items with both a header and a footer give 7 rows.
     */
    override fun getItemCount(): Int {
        var count = super.getItemCount()
        if (hasHeader()) {
            count += 1
        }
        if (hasFooter()) {
            count += 1
        }
        return count
    }

    /**
     * The header is tested first. With both slots and 3 items, position 0 is the header, 4 is the
     * footer, and positions 1 to 3 map to data 0 to 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            hasHeader() && position == 0 -> TYPE_HEADER
            hasFooter() && position == itemCount - 1 -> TYPE_FOOTER
            else -> viewFactory.getTypeOf(getItem(toDataPosition(position)))
        }
    }

    /**
     * 因为多了个头部做校准
     */
    fun toDataPosition(position: Int) = if (hasHeader()) {
        // Example: with a header, adapter position 3 is data index 2. The header's own position
        // would give -1, so it must never be passed here.
        position - 1
    } else {
        position
    }

    /**
     * Either 0 or 1, and it is handed to observer proxies at registration.
     */
    val footerCount: Int
        get() = if (hasFooter()) {
            1
        } else {
            0
        }

    /**
     * Binds by view type: header and footer only refresh their containers, while data rows bind
     * the shifted item and its data index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> {
                headerView?.refresh()
            }
            TYPE_FOOTER -> {
                footerView?.refresh()
            }
            else -> {
                // Rows whose view is not an ItemHolder2 are left unbound.
                if (holder.itemView is ItemHolder2<*>) {
                    // item 绑定数据
                    (holder.itemView as ItemHolder2<T>).bindItem(getItem(toDataPosition(position)))
                    // item 绑定帮助类
                    (holder.itemView as ItemHolder2<T>).bindItemAt(itemBinder, toDataPosition(position))
                }
            }
        }
    }

    /**
     * Header and footer take their view from the container. A missing container for a requested
     * type throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val view = headerView?.getView() ?: throw IllegalArgumentException("headerView is null")
                HeaderFooterViewHolder(view)
            }
            TYPE_FOOTER -> {
                val view = footerView?.getView() ?: throw IllegalArgumentException("footerView is null")
                HeaderFooterViewHolder(view)
            }
            else -> {
                HeaderFooterViewHolder(viewFactory.createView(parent.context, viewType))
            }
        }
    }

    /**
     * Expects an adapter position, not a data index.
     */
    fun getDataItem(position: Int) = getItem(toDataPosition(position))

    fun hasFooter(): Boolean = footerView != null
    fun hasHeader(): Boolean = headerView != null

    class HeaderFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Negative values keep these apart from the factory's types, provided the factory never
         * returns -99 or -98.
         */
        private const val TYPE_HEADER = -99
        private const val TYPE_FOOTER = -98
    }
}
