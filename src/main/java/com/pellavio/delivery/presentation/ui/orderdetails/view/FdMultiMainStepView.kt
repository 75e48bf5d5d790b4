/*
 * Shows a scrollable vertical list of order steps, one row per step, each row painted from the
 * step's pick or drop kind, status code, selection and remaining time. Inflating from XML installs
 * a LinearLayoutManager and a StepAdapter. Callers then fill the adapter's steps, set the selected
 * step and a click listener, and rows report taps back through OnStepClickListener. While the last
 * row is not fully visible, a white shadow is drawn over the bottom edge; its flag is recomputed
 * on each scroll change and read on each draw.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellavio.delivery.data.order.model.OrderStep
import app.delivery.core.util.ResourceUtils as FdUiUtil
import kotlin.math.abs
import vn.foody.delivery.R

class FdMultiMainStepView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

    /**
     * Height of the bottom shadow band in pixels, converted once from 80dp at construction.
     */
    private val shadowHeight = FdUiUtil.dpToPx(80f)
    private val shadowDrawable: Drawable = FdUiUtil.getDrawable(context, R.drawable.ic_white_shadow)

    /**
     * Written by onScrollChanged and read by dispatchDraw; it starts false, so no shadow is drawn
     * before the first scroll change.
     */
    private var shouldShowShadow: Boolean = false

    /**
     * Draws the shadow after super has drawn the rows, so it lies on top of them; with a height of
     * 600 and a shadowHeight of 240, the bounds run from 360 to 600 across the full width.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        if (shouldShowShadow) {
            shadowDrawable.setBounds(
                0,
                height - shadowHeight,
                width,
                height
            )
            shadowDrawable.draw(canvas)
        }
    }

    /**
     * layoutManager and adapter are set only here, so the view relies on being inflated from XML;
     * onScrollChanged casts layoutManager to LinearLayoutManager.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutManager = LinearLayoutManager(context)
        adapter = StepAdapter()
    }

    override fun onScrollChanged(
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        super.onScrollChanged(
            scrollX, scrollY, oldScrollX, oldScrollY
        )

        // The shadow shows unless the last completely visible position is the last index. With 5
        // steps and position 3 fully visible last, 3 != 4 gives true. With no steps, itemCount - 1
        // is -1, which equals the NO_POSITION value the layout manager returns, so no shadow is
        // drawn.
        val lastVisibleItemPos = (layoutManager as LinearLayoutManager)
            .findLastCompletelyVisibleItemPosition()
        shouldShowShadow = lastVisibleItemPos != (adapter?.itemCount ?: 0) - 1
    }

    class StepViewHolder(view: FdMultiMainStepItemView) :
        RecyclerView.ViewHolder(view)

    /**
     * Rows come from a mutable list and the adapter makes no notify calls of its own, so changes
     * to steps or selectedStep appear only after the caller notifies it.
     */
    class StepAdapter : RecyclerView.Adapter<StepViewHolder>() {

        val steps = ArrayList<OrderStep>()
        var selectedStep: OrderStep? = null
        var stepClickListener: OnStepClickListener? = null

        override fun getItemCount() = steps.size

        override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            val view = holder.itemView as FdMultiMainStepItemView
            val step = steps[position]
            // Selection matches by id, so a different OrderStep object with the same id still
            // counts as selected.
            val isSelectedStep = selectedStep?.id == step.id

            // Background priority: the selected step gets the light blue ripple, other clickable
            // steps get the white ripple, and the rest get plain white with no ripple.
            val stepBgRes = if (isSelectedStep) {
                R.drawable.fd_sel_ripple_light_blue
            } else {
                if (step.isClickable) {
                    R.drawable.fd_sel_ripple_white
                } else {
                    android.R.color.white
                }
            }
            view.setBackgroundResource(stepBgRes)

            // Title
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            val title = if (step.isPick) {
                FdUiUtil.getString(R.string.fd_label_order_pick_pick)
            } else {
                FdUiUtil.getString(R.string.fd_label_order_pick_deli)
            }
            tvTitle.text = "%s: %s".format(title, step.name)

            // Address
            val tvAddress = view.findViewById<TextView>(R.id.tvAddress)
            tvAddress.text = step.address

            // Chat
            val layoutChat = view.findViewById<FrameLayout>(R.id.layoutChat)
            layoutChat.visibility = if (step.isChatAvailable) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Defaults that the status switch keeps or overrides: a brand oval for pick steps and
            // a green oval for drop steps, the step number, no state label, dimmed text and no
            // remaining time.
            var numberBgRes =
                if (step.isPick) R.drawable.fd_bg_oval_brand else R.drawable.fd_bg_oval_green
            var number = step.number
            var stateResId: Int? = null
            var isActivateState = false
            var showRemainTime = false

            // Only codes 1, 100, 101, 201, 203 and 204 set isActivateState, so only they render at
            // full opacity and show remaining time among the listed codes; every branch sets a
            // state label except code 1 and the fallback.
            when (step.status) {
                1 -> {
                    numberBgRes =
                        if (step.isPick) R.drawable.fd_bg_oval_brand else R.drawable.fd_bg_oval_green
                    number = step.number
                    isActivateState = true
                    showRemainTime = true
                }
                // Replaces the number bubble with the done icon and blanks its text, as code 220
                // also does.
                120 -> {
                    numberBgRes = R.drawable.fd_done_icon
                    number = ""
                    stateResId = R.string.fd_label_order_group_picked_up

                }
                // These codes, together with 121 and 122, share the light gray oval and differ
                // only in their label.
                221, 222, 210, 110 -> {
                    numberBgRes = R.drawable.fd_bg_oval_light_gray
                    number = step.number
                    stateResId = R.string.fd_label_order_group_driver_denied

                }
                121 -> {
                    numberBgRes = R.drawable.fd_bg_oval_light_gray
                    number = step.number
                    stateResId = R.string.fd_label_order_group_user_cancelled

                }
                122 -> {
                    numberBgRes = R.drawable.fd_bg_oval_light_gray
                    number = step.number
                    stateResId = R.string.fd_label_order_group_taken_back_by_system

                }
                100, 101 -> {
                    numberBgRes = R.drawable.fd_bg_oval_brand
                    number = step.number
                    stateResId = R.string.fd_label_order_group_picking_up
                    isActivateState = true
                    showRemainTime = true
                }
                204, 203 -> {
                    numberBgRes = R.drawable.fd_bg_oval_green
                    number = step.number
                    stateResId = R.string.fd_label_order_group_dropping_off
                    isActivateState = true
                    showRemainTime = true
                }
                201 -> {
                    numberBgRes = R.drawable.fd_bg_oval_green
                    number = step.number
                    stateResId = R.string.fd_label_multi_state_drop_verified
                    isActivateState = true
                    showRemainTime = true
                }
                220 -> {
                    numberBgRes = R.drawable.fd_done_icon
                    number = ""
                    stateResId = R.string.fd_label_order_group_dropped_off

                }
                // Codes 205, 206, 223, 224 and 225 all use the cobalt oval with the step number
                // and differ only in their label.
                205 -> {
                    numberBgRes = R.drawable.fd_bg_oval_cobalt
                    number = step.number
                    stateResId = R.string.fd_label_order_group_returning

                }
                206 -> {
                    numberBgRes = R.drawable.fd_bg_oval_cobalt
                    number = step.number
                    stateResId = R.string.fd_label_order_group_returning_to_hub

                }
                223 -> {
                    numberBgRes = R.drawable.fd_bg_oval_cobalt
                    number = step.number
                    stateResId = R.string.fd_label_order_group_return_success

                }
                224 -> {
                    numberBgRes = R.drawable.fd_bg_oval_cobalt
                    number = step.number
                    stateResId = R.string.fd_label_order_group_return_to_hub

                }
                225 -> {
                    numberBgRes = R.drawable.fd_bg_oval_cobalt
                    number = step.number
                    stateResId = R.string.fd_label_order_group_return_failed

                }
                else -> {
                    // Unlisted codes keep the defaults and get no state label, yet still show the
                    // remaining time while the text stays dimmed.
                    showRemainTime = true
                }
            }

            val tvNumber = view.findViewById<TextView>(R.id.tvNumber)
            tvNumber.setBackgroundResource(numberBgRes)
            tvNumber.text = number

            // Status
            val tvState = view.findViewById<TextView>(R.id.tvState)

            if (stateResId == null) {
                tvState.visibility = View.GONE
            } else {
                tvState.setText(stateResId)
                tvState.visibility = View.VISIBLE
            }
            // Title, address and state dim to half opacity for every status that did not set
            // isActivateState.
            tvTitle.alpha = if (isActivateState) 1.0f else 0.5f
            tvAddress.alpha = if (isActivateState) 1.0f else 0.5f
            tvState.alpha = if (isActivateState) 1.0f else 0.5f

            val isPickLayout = step.isPick
            // remainTime is null either when the status hides it or when the step carries none;
            // both cases hide the time row.
            val remainTime = if (showRemainTime) step.remainTime else null

            // Expected time
            val layoutRemainTime = view.findViewById<LinearLayout>(R.id.layoutRemainTime)
            if (remainTime == null) {
                layoutRemainTime.visibility = View.GONE
            } else {
                layoutRemainTime.visibility = View.VISIBLE
                val tvRemainTime = view.findViewById<TextView>(R.id.tvRemainTime)
                // Zero and positive values use the remaining-time text, while negatives use the
                // late-time text with the magnitude, so -7 is formatted as 7; each text has a pick
                // and a drop variant and is parsed as HTML.
                if (remainTime >= 0) {
                    val resId = if (isPickLayout) {
                        R.string.fd_label_order_details_remain_time_pick
                    } else {
                        R.string.fd_label_order_details_remain_time
                    }
                    tvRemainTime.text = FdUiUtil.fromHtml(
                        FdUiUtil.formatString(
                            resId,
                            remainTime
                        )
                    )
                } else {
                    val resId = if (isPickLayout) {
                        R.string.fd_label_order_details_late_time_pick
                    } else {
                        R.string.fd_label_order_details_late_time
                    }
                    tvRemainTime.text = FdUiUtil.fromHtml(
                        FdUiUtil.formatString(
                            resId,
                            abs(remainTime)
                        )
                    )
                }
            }

            // Listener
            view.setOnClickListener {
                // position is the value captured at bind time and changes only when the row is
                // bound again.
                stepClickListener?.onStepClick(
                    position,
                    step
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; the cast
            // requires the layout's root to be an FdMultiMainStepItemView.
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.fd_view_multi_main_step_item,
                    parent,
                    false
                ) as FdMultiMainStepItemView
            return StepViewHolder(
                view
            )
        }

    }

    interface OnStepClickListener {

        fun onStepClick(
            position: Int,
            step: OrderStep
        )

    }

}
