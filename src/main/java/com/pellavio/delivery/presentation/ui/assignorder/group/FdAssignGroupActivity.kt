/*
 * Shows a screen for a group of orders offered for assignment, filled from order and assignment
 * values the activity reads but does not declare here. The companion launch method packs those
 * values into Intent extras, and onCreate either closes at once or inflates the layout, binds
 * totals, header and two-stop summary, then starts the presenter. A click on the "more" area pins
 * the header blocks in place and expands the scroll area to list every address of the group. The
 * presenter is created by createPresenter, injected in injectDependencies and cast back to
 * AssignGroupPresenter wherever its cache or initialize is needed.
 */
package com.pellavio.delivery.presentation.ui.assignorder.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.delivery.core.presentation.ui.assign.base.BaseActivity
import app.delivery.core.presentation.ui.assign.base.AssignView
import app.delivery.core.presentation.base.BasePresenter
import app.delivery.core.presentation.assign.order.presenter.AssignGroupPresenter
import app.delivery.core.utils.format.DateUtil
import app.delivery.core.util.ResourceUtils

import com.pellavio.delivery.FdApplication
import com.pellavio.delivery.presentation.ui.assignorder.view.FdAssignAddressView
import com.pellavio.delivery.presentation.view.viewgroup.FdRoundedScrollView
import core.delivery.app.di.app.component.DaggerAppComponent

import kotlin.math.abs

import vn.foody.delivery.R

class FdAssignGroupActivity : BaseActivity(), AssignView {
    /**
     * These views are bound only in the timeOut > 0 branch of onCreate, so they stay uninitialized
     * when the activity finishes early, and reading them then would throw.
     */
    lateinit var layoutMore: View
    lateinit var tvTotalPay: TextView
    lateinit var tvTotalCollect: TextView
    lateinit var layoutTotalInfo: FrameLayout
    lateinit var scrollView: FdRoundedScrollView
    lateinit var layoutContent: LinearLayout

    /**
     * Later code casts presenter to AssignGroupPresenter, which only holds while this returns that
     * type.
     */
    override fun createPresenter(): BasePresenter<*> = AssignGroupPresenter(this)

    /**
     * The cast fails with ClassCastException if the repository component is not a
     * DaggerAppComponent.
     */
    override fun injectDependencies() {
        // The presenter keeps its own cache; the component has nothing more to give it.
        (FdApplication.instance.repositoryComponent as DaggerAppComponent).inject(presenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With timeOut zero or negative no layout is inflated and the activity just finishes.
        if (timeOut > 0) {
            setContentView(R.layout.fd_activity_assign_group)
            setupViews()

            tvTotalPay = findViewById(R.id.tv_total_pay)
            tvTotalCollect = findViewById(R.id.tv_total_collect)
            layoutMore = findViewById(R.id.layout_more)
            layoutTotalInfo = findViewById(R.id.layout_total_info)
            scrollView = findViewById(R.id.scroll_view)
            layoutContent = findViewById(R.id.layout_content)

            // Pin the views to their current top positions and list every address of the group
            layoutMore.setOnClickListener {
                (layoutHeader.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // -1 is the same value as ConstraintLayout.LayoutParams.UNSET, so this drops
                    // the bottom anchor like the lines below.
                    bottomToBottom = -1
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    // The view's current top in pixels becomes a margin from the parent top, so it
                    // stays where it was once its old anchors are cleared; this needs the view to
                    // have been laid out already.
                    topMargin = layoutHeader.top
                }
                layoutHeader.requestLayout()
                (headerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = headerView.top
                }
                headerView.requestLayout()

                (layoutTotalInfo.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = layoutTotalInfo.top
                }
                layoutTotalInfo.requestLayout()

                (scrollView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    // This second assignment replaces the UNSET set two lines above, anchoring the
                    // scroll view's bottom to the footer.
                    bottomToTop = footerView.id
                    topMargin = scrollView.top
                    // Height 0 with both top and bottom constraints means match-constraint, so the
                    // scroll view stretches from its pinned top down to 8dp above the footer.
                    height = 0
                    bottomMargin = ResourceUtils.dpToPx(8.0f)
                }
                scrollView.requestLayout()

                // Clearing first keeps repeated clicks from adding the same addresses again.
                layoutContent.removeAllViews()
                orderInfo.addressList?.forEachIndexed { index, item ->
                    val view = LayoutInflater.from(this@FdAssignGroupActivity).inflate(R.layout.fd_view_assign_address, layoutContent, false) as FdAssignAddressView
                    // Arguments are first, last, index, pickup flag, label and address; with three
                    // addresses index 0 gets the start label, index 2 the end label and index 1 no
                    // label.
                    view.bindContent(
                            index == 0,
                            index == orderInfo.addressList.size - 1,
                            index,
                            item.isPickup,
                            when {
                                index == 0 -> {
                                    ResourceUtils.getString(R.string.fd_label_order_group_start_address)
                                }
                                index == orderInfo.addressList.size - 1 -> {
                                    ResourceUtils.getString(R.string.fd_label_order_group_end_address)
                                }
                                else -> {
                                    null
                                }
                            },
                            item.address
                    )
                    layoutContent.addView(view)
                }
            }

            // abs shows only the size of the amount, so a totalPay of -50000 is shown as 50000;
            // the colour resource id goes to formatAmount with it.
            tvTotalPay.text = SpannableStringBuilder().append(ResourceUtils.getString(R.string.fd_label_order_group_total_pay)).append(": ").append(
                formatAmount(abs(orderInfo.totalPay), R.color.fd_pay))
            tvTotalCollect.text = SpannableStringBuilder().append(ResourceUtils.getString(R.string.fd_label_order_group_total_collect)).append(": ").append(
                formatAmount(abs(orderInfo.totalCollect), R.color.fd_collect))

            // A null totalDistance leaves only the label and ": " in the distance text.
            headerView.bindOrderInfo(
                    assignStatus,
                    assignType,
                    uniqueCode,
                    String.format("%s: %s", ResourceUtils.getString(R.string.fd_label_order_group_total_distance), orderInfo.totalDistance ?: ""),
                    DateUtil.formatAmount(orderInfo.fee),
                    null,
                    if ((presenter as AssignGroupPresenter).userCache.isPointEnabled && orderInfo.pointValue > 0) {
                        ResourceUtils.formatString(R.string.fd_label_order_point_value_2, orderInfo.pointValue)
                    } else null,
                    if (8 == orderInfo.orderType) {
                        // When orderType equals 8 the count is the number of addresses minus one,
                        // such as 4 addresses giving 3; a null list falls back to 2, giving 1.
                        ResourceUtils.formatString(R.string.fd_label_drop_step_count, (orderInfo.addressList?.size ?: 2) - 1)
                    } else {
                        ResourceUtils.formatString(R.string.fd_label_order_group_count, orderInfo.orderCount)
                    }
            )

            // This two-row summary marks sender as first and pickup at index 0 and receiver as
            // last at index 1.
            viewStartAddress.bindContent(true, false, 0, true,
                               ResourceUtils.getString(R.string.fd_label_order_group_start_address) + ": " + orderInfo.senderName,
                               orderInfo.senderAddress)
            viewEndAddress.bindContent(false, true, 1, false,
                             ResourceUtils.getString(R.string.fd_label_order_group_end_address) + ": " + orderInfo.receiverName,
                             orderInfo.receiverAddress)

            // Hide the classic layout and show the new UI instead
            if (4 == assignStatus && 2 == orderInfo.status) {
                ivClose.visibility = View.GONE
                ivTooltip.visibility = View.GONE
                tvTooltip.visibility = View.GONE

                layoutHeader.visibility = View.GONE
                headerView.visibility = View.GONE
                layoutTotalInfo.visibility = View.GONE
                scrollView.visibility = View.GONE
                footerView.visibility = View.GONE
                groupUiNew.visibility = View.VISIBLE
            }
            (presenter as AssignGroupPresenter).initialize(navigateTime)
            logLifecycle("onCreate - activity: $this")
        } else {
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, uniqueCode: String, timeOut: Long, assignStatus: Int, assignType: Int, orderInfoJson: String) {
            val intent = Intent(context, FdAssignGroupActivity::class.java)
            intent.putExtra("uniqueCode", uniqueCode)
            intent.putExtra("timeOut", timeOut)
            intent.putExtra("assignStatus", assignStatus)
            intent.putExtra("assignType", assignType)
            intent.putExtra("orderInfoJson", orderInfoJson)
            // The current wall-clock time is stored so onCreate can hand the moment of launch to
            // the presenter's initialize.
            intent.putExtra("navigateTime", System.currentTimeMillis())
            context.startActivity(intent)
        }
    }
}
