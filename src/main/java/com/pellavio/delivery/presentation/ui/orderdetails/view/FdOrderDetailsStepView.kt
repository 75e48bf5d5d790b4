/*
 * Shows an order's pickup and drop-off steps as a vertical list, binding each OrderGroupItem to a
 * step item view whose colors, labels, timer and click handling all depend on the item's numeric
 * status. onFinishInflate installs the LinearLayoutManager that onScrollChanged later casts and
 * queries. onScrollChanged sets showShadow, and dispatchDraw reads it to paint a fade over the
 * bottom edge while the last row is not fully visible. StepAdapter does the binding and wires row
 * clicks to StepClickListener with an action code, the position, the item and the adapter itself.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delivery.core.domain.order.model.OrderGroupItem
import app.delivery.core.util.ResourceUtils
import unnamed.StepClickListener
import vn.foody.delivery.R

class FdOrderDetailsStepView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    /**
     * Converted from dp once at construction, so a density of 2 gives a 160px band.
     */
    val shadowHeight: Int = ResourceUtils.dpToPx(80f)
    val shadowDrawable: Drawable = ResourceUtils.getDrawable(context, R.drawable.ic_white_shadow)
    /**
     * Written only by onScrollChanged and read by dispatchDraw.
     */
    var showShadow: Boolean = false

    class ItemViewHolder(itemView: FdOrderDetailsStepItemView) : ViewHolder(itemView)

    /**
     * Drawing after super puts the fade on top of the child rows rather than beneath them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (showShadow) {
            // Anchored to the view's current bottom, so with a height of 1000px and a 160px band
            // the bounds run from y 840 to 1000.
            shadowDrawable.setBounds(0, height - shadowHeight, width, height)
            shadowDrawable.draw(canvas)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must be a LinearLayoutManager, because onScrollChanged casts to that type and would
        // throw on any other manager.
        layoutManager = LinearLayoutManager(context)
        // Preview only: supplies two sample rows and no listener so the layout editor has
        // something to render.
        if (isInEditMode) {
            val items: ArrayList<OrderGroupItem> = ArrayList()
            items.add(OrderGroupItem(true, "Sender", "District 1", "123456789", 2, true, false,null,null))
            items.add(OrderGroupItem(false, "Receiver", "District 1", "123456789", 1, true, true,0,null))
            adapter = StepAdapter(items, null)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val layoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
        // Compared with the last adapter index; for 5 items with position 3 fully visible, 3 != 4
        // and the shadow is shown. With no adapter the target is -1, which matches
        // RecyclerView.NO_POSITION, so the shadow stays off.
        val lastItemPosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
        showShadow = lastItemPosition != (adapter?.itemCount ?: 0) - 1
    }

    class StepAdapter(val items: ArrayList<OrderGroupItem>, val listener: ItemActionListener?) : Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflated with attachToRoot false so the RecyclerView does the attaching, and the
            // layout's root must be an FdOrderDetailsStepItemView or the cast fails.
            val itemView: FdOrderDetailsStepItemView = LayoutInflater.from(parent.context).inflate(R.layout.fd_view_order_details_step_item, parent, false) as FdOrderDetailsStepItemView
            return ItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder as ItemViewHolder

            val v: FdOrderDetailsStepItemView = holder.itemView as FdOrderDetailsStepItemView
            val item: OrderGroupItem = items[position]
            // False only for the final row; with 3 items, position 2 gets no bottom connector.
            val hasBottomLine: Boolean = position < items.size - 1

            // These defaults hold unless a status branch below replaces them: a white background,
            // a brand circle for pickups and a green one otherwise, and a cobalt number badge.
            var clickableBackgroundRes: Int = android.R.color.white
            @DrawableRes var circleBackgroundRes: Int = if (item.isPickUp) {
                R.drawable.fd_bg_oval_brand
            } else {
                R.drawable.fd_bg_oval_green
            }

            @DrawableRes var circleForegroundRes: Int = R.drawable.fd_bg_oval_cobalt

            val statusString: String? = when (item.status) {
                2 -> {
                    clickableBackgroundRes = R.drawable.fd_sel_ripple_light_blue
                    // In status 2 the badge takes the pickup or drop-off color instead of cobalt,
                    // and the background gets a light blue ripple.
                    circleForegroundRes = circleBackgroundRes
                    if (item.isPickUp) {
                        ResourceUtils.getString(R.string.fd_label_order_group_picking_up)
                    } else {
                        ResourceUtils.getString(R.string.fd_label_order_group_dropping_off)
                    }
                }
                3 -> {
                    clickableBackgroundRes = R.drawable.fd_sel_ripple_white
                    // Status 3 changes both circle values to light green, so pickups and drop-offs
                    // look alike.
                    circleBackgroundRes = R.drawable.fd_bg_oval_light_green
                    circleForegroundRes = circleBackgroundRes
                    if (item.isPickUp) {
                        ResourceUtils.getString(R.string.fd_label_order_group_picked_up)
                    } else {
                        ResourceUtils.getString(R.string.fd_label_order_group_dropped_off)
                    }
                }
                4 -> {
                    // Statuses 4 to 8 only gray the badge and keep the plain white background.
                    circleForegroundRes = R.drawable.fd_bg_oval_light_gray
                    ResourceUtils.getString(R.string.fd_label_order_group_user_cancelled)
                }
                5 -> {
                    circleForegroundRes = R.drawable.fd_bg_oval_light_gray
                    ResourceUtils.getString(R.string.fd_label_order_group_driver_denied)
                }
                6 -> {
                    circleForegroundRes = R.drawable.fd_bg_oval_light_gray
                    ResourceUtils.getString(R.string.fd_label_order_group_quit)
                }
                7 -> {
                    circleForegroundRes = R.drawable.fd_bg_oval_light_gray
                    ResourceUtils.getString(R.string.fd_label_order_group_merchant_closed)
                }
                8 -> {
                    circleForegroundRes = R.drawable.fd_bg_oval_light_gray
                    ResourceUtils.getString(R.string.fd_label_order_group_taken_back_by_system)
                }
                // Statuses 9 to 13 keep every default and change only the label.
                9 -> {
                    ResourceUtils.getString(R.string.fd_label_order_group_returning)
                }
                10 -> {
                    ResourceUtils.getString(R.string.fd_label_order_group_returning_to_hub)
                }
                11 -> {
                    ResourceUtils.getString(R.string.fd_label_order_group_return_success)
                }
                12 -> {
                    ResourceUtils.getString(R.string.fd_label_order_group_return_failed)
                }
                13 -> {
                    ResourceUtils.getString(R.string.fd_label_order_group_return_to_hub)
                }
                else -> {
                    // Unlisted statuses return no label, which hides tv_bottom, and the badge uses
                    // the pickup or drop-off color.
                    clickableBackgroundRes = R.drawable.fd_sel_ripple_white
                    circleForegroundRes = circleBackgroundRes
                    null
                }
            }

            v.setBackgroundResource(clickableBackgroundRes)

            // The label template is picked by isPickUp, and the address is formatted into it.
            v.findViewById<TextView>(R.id.tv_top_left).text = ResourceUtils.getFormattedString(if (item.isPickUp) R.string.fd_label_order_group_pick_from else R.string.fd_label_order_group_drop_to, item.address)
            v.findViewById<TextView>(R.id.tv_top_right).text = ResourceUtils.getFormattedString(R.string.fd_label_order_group_code, item.code)

            // isNew wins over isDraft; a row flagged both shows only the new tag.
            if (item.isNew) {
                v.findViewById<TextView>(R.id.tv_new).visibility = View.VISIBLE
                v.findViewById<ImageView>(R.id.iv_draft).visibility = View.GONE
            } else {
                if (item.isDraft) {
                    v.findViewById<TextView>(R.id.tv_new).visibility = View.GONE
                    v.findViewById<ImageView>(R.id.iv_draft).visibility = View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.tv_new).visibility = View.GONE
                    v.findViewById<ImageView>(R.id.iv_draft).visibility = View.GONE
                }
            }

            v.findViewById<TextView>(R.id.tv_middle).apply {
                // A null note becomes empty, and the visibility check on the next line then hides
                // the view; a note of only spaces is hidden too.
                text = item.note ?: ""
                visibility = if (text.isBlank()) View.GONE else View.VISIBLE
            }

            if (statusString == null || statusString.isBlank()) {
                v.findViewById<TextView>(R.id.tv_bottom).visibility = View.GONE
            } else {
                v.findViewById<TextView>(R.id.tv_bottom).apply {
                    visibility = View.VISIBLE
                    text = statusString
                }
            }

            v.findViewById<TextView>(R.id.tv_number).apply {
                // Status 3 shows a bare badge; otherwise the zero-based index is shown from one,
                // so index 0 reads "1".
                text = if (3 == item.status) {
                    null
                } else {
                    (item.index + 1).toString()
                }
                background = ResourceUtils.getDrawable(v.context, circleForegroundRes)
            }

            // The top connector follows item.index, while the bottom one follows the row's adapter
            // position.
            v.findViewById<View>(R.id.line_top).visibility = if (item.index > 0) View.VISIBLE else View.GONE
            v.findViewById<View>(R.id.line_bottom).visibility = if (hasBottomLine) View.VISIBLE else View.GONE

            if (item.hasChat) {
                // The chat icon and the red dot always change together.
                v.findViewById<ImageView>(R.id.iv_chat).visibility = View.VISIBLE
                v.findViewById<View>(R.id.red_dot).visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps their space, so the row layout does not shift
                // with hasChat.
                v.findViewById<ImageView>(R.id.iv_chat).visibility = View.INVISIBLE
                v.findViewById<View>(R.id.red_dot).visibility = View.INVISIBLE
            }

            // Status 9 is the only case whose emphasis depends on isActive; the other listed
            // statuses are never emphasized, and unlisted ones always are.
            when (item.status) {
                3, 4, 5, 6, 7, 8, 10, 11, 12, 13 -> {
                    v.setStepEmphasis(false)
                }
                9 -> {
                    v.setStepEmphasis(item.isActive)
                }
                else -> {
                    v.setStepEmphasis(true)
                }
            }

            // Status 3 hides the timer even when remainingTime is set.
            if (3 == item.status) {
                v.findViewById<ImageView>(R.id.iv_remain_time).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_remain_time).visibility = View.GONE
            } else {
                val time = item.remainingTime
                if (time == null) {
                    v.findViewById<ImageView>(R.id.iv_remain_time).visibility = View.GONE
                    v.findViewById<TextView>(R.id.tv_remain_time).visibility = View.GONE
                } else {
                    v.findViewById<ImageView>(R.id.iv_remain_time).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.tv_remain_time).apply {
                        visibility = View.VISIBLE
                        // Zero counts as time remaining; a negative value such as -5 uses the late
                        // label with 5.
                        if (time >= 0) {
                            text = ResourceUtils.normalizeText(ResourceUtils.getFormattedString(R.string.fd_label_order_details_remain_time, time))
                        } else {
                            text = ResourceUtils.normalizeText(ResourceUtils.getFormattedString(R.string.fd_label_order_details_late_time, Math.abs(time)))
                        }
                    }
                }
            }

            when (item.status) {
                // These statuses leave the row with no click listener, and setting it to null also
                // clears one left from an earlier binding of this recycled view.
                4, 5, 7, 8 -> {
                    v.setOnClickListener(null)
                }
                9 -> {
                    // In status 9 only drop-off rows are clickable, and they use action code 0;
                    // rows in other statuses use code 1.
                    if (item.isPickUp) {
                        v.setOnClickListener(null)
                    } else {
                        v.setOnClickListener(StepClickListener(0, position, item, this))
                    }
                }
                else -> {
                    v.setOnClickListener(StepClickListener(1, position, item, this))
                }
            }
        }
    }

    /**
     * Receives an integer action code together with the item it applies to, which may be null.
     */
    interface ItemActionListener {
        fun onItemAction(action: Int, item: OrderGroupItem?)
    }
}
