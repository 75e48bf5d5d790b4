/*
 * Shows every stop of a multi-order delivery in expanded form: one item view per stop in the
 * routes container, and one side-bar view per stop in the left bar. Both loops walk
 * deliveryUiInfoList in the same order, so row i lines up with side-bar entry i. Each bindData
 * call adds new child views and removes none. This view listens to every item view and passes
 * clicks on to the listener given through setItemClickListener.
 */
package app.delivery.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.debug.AppContextHolder as AppUtils
import app.databinding3.DeliverySequenceBinding
import app.order.DeliveryUIInfo
import app.order.MultiOrder
import com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogItemView
import com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogSideBarItemView
import vn.foody.delivery.R

class DeliveryDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), DeliveryItemClickListener {
    lateinit var mBinding: DeliverySequenceBinding
    private var itemClickListener: DeliveryItemClickListener? = null

    init {
        initBinding(context)
    }

    fun bindData(data: MultiOrder) {
        bindRoutes(data)
        bindSideBar(data)
    }

    /**
     * A non-null stackInfo selects the stacked-order tip; otherwise the general sequence tip is
     * used. The string comes from the context held by AppUtils, not from this view's context.
     */
    private fun getTipText(data: MultiOrder): String {

        return if (data.stackInfo != null) {
            AppUtils.getContext().getResources().getString(R.string.stack_order_delivery_tip)
        } else {
            AppUtils.getContext().getResources().getString(R.string.delivery_sequence_tip)
        }
    }

    private fun initBinding(context: Context) {
        mBinding = DeliverySequenceBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun bindRoutes(data: MultiOrder) {
        val routeContainer = mBinding.routesContainer

        // Each stop gets a new DeliveryDialogItemView, so the number of rows equals the list size.
        data.deliveryUiInfoList.forEach { deliveryUIInfo ->
            val itemView = DeliveryDialogItemView(context).apply {
                bindData(deliveryUIInfo)
                setItemClickListener(this@DeliveryDialogView)
            }

            routeContainer.addView(itemView)

        }
        mBinding.deliverySequenceText.text = getTipText(data)
    }

    private fun bindSideBar(data: MultiOrder) {
        val sideContainer = mBinding.leftBar

        // Each side-bar view fills the container width and takes only the height it needs.
        data.deliveryUiInfoList.forEachIndexed { index: Int, info: DeliveryUIInfo ->
            val layoutParams =
                LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )


            val sideBarItemView =
                DeliveryDialogSideBarItemView(context).apply {
                    bindData(info)
                }

            // Only the first stop hides its optional views, matching how the collapsed summary
            // view treats its first route line.
            if (index == 0) {
                sideBarItemView.hideOptionalViews()
            }

            sideContainer.addView(
                sideBarItemView,
                layoutParams
            )
        }
    }

    override fun onItemClick(uiInfo: DeliveryUIInfo) {
        itemClickListener?.onItemClick(uiInfo)
    }

    fun setItemClickListener(itemClickListener: DeliveryItemClickListener) {
        this.itemClickListener = itemClickListener
    }

}
