/*
 * Shows a multi-stop delivery in collapsed form: only the first and last stops get bound item
 * views, and a text counts the stops in between. bindData fills the two stop items first and then
 * the side-bar route lines. The last route line is given the summed distance of every leg after
 * the first. The view registers itself as click listener on both stop items and forwards each
 * click to the listener passed to setItemClickListener; clicks that arrive before one is set are
 * dropped.
 */
package app.delivery.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding3.DeliverySequenceEllipsisBinding
import app.order.DeliveryUIInfo
import app.order.MultiOrder
import com.dalveren.android.foody.kit.ui.DisplayHelper
import vn.foody.delivery.R

class DeliveryDialogSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DeliveryItemClickListener {
    /**
     * Assigned in init by inflating with this view as parent, so it is ready before any bindData
     * call.
     */
    lateinit var mBinding: DeliverySequenceEllipsisBinding
    private var itemClickListener: DeliveryItemClickListener? = null

    init {
        initBinding(context)
    }

    fun bindData(data: MultiOrder) {
        bindEndItems(data)
        bindRouteLines(data)
    }

    private fun initBinding(context: Context) {
        mBinding = DeliverySequenceEllipsisBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun bindEndItems(data: MultiOrder) {
        val firstItemView = mBinding.firstItem
        val lastItemView = mBinding.lastItem

        // With a single stop, first and last are the same entry, and both item views show it.
        val firstItem = data.deliveryUiInfoList.firstOrNull()

        if (firstItem != null) {
            firstItemView.bindData(firstItem)
            firstItemView.setItemClickListener(this)
        }

        val lastItem = data.deliveryUiInfoList.lastOrNull()
        if (lastItem != null) {
            lastItemView.bindData(lastItem)
            lastItemView.setItemClickListener(this)
        }

        // Subtracts the two stops shown in full, so 5 stops read as 3 locations in between.
        mBinding.locationEllipsisText.text =
            context.getString(
                R.string.including_n_locations,
                data.deliveryUiInfoList.size - 2
            )
    }

    private fun bindRouteLines(data: MultiOrder) {

        val firstRouteLine = mBinding.firstSideBarItem
        val lastRouteLine = mBinding.lastSideBarItem

        // An empty list returns here, leaving both route lines unbound.
        val firstDeliveryUIInfo = data.deliveryUiInfoList.firstOrNull() ?: return

        firstRouteLine.hideOptionalViews()
        firstRouteLine.bindData(firstDeliveryUIInfo)

        var totalDistance = 0
        data.deliveryUiInfoList.forEach {
            // Legs with a null distance add nothing to the total.
            totalDistance += it.distance ?: 0
        }

        // This writes into the list's own last entry only while it is bound, then restores it.
        // Distances 2, 3, 4 give 9 - 2 = 7.
        val lastDeliveryUIInfo = data.deliveryUiInfoList.lastOrNull() ?: return
        val originalLastDistance = lastDeliveryUIInfo.distance

        // The collapsed last item covers every leg except the first one
        lastDeliveryUIInfo.distance =
            totalDistance - (firstDeliveryUIInfo.distance ?: 0)

        // Converted to pixels because layout heights are in px; they stretch the connectors on the
        // last route line to span the collapsed middle.
        val marginTop1 = DisplayHelper.dpToPx(context, 32)
        val marginTop2 = DisplayHelper.dpToPx(context, 20)

        val view1: View = lastRouteLine.findViewById(R.id.connect1)
        val layout1 = view1.layoutParams.apply {
            height = marginTop1
        }
        view1.layoutParams = layout1

        val connect2 : View = lastRouteLine.findViewById(R.id.connect2)
        val layout2 = connect2.layoutParams.apply {
            height = marginTop2
        }
        connect2.layoutParams = layout2

        // Binding must happen while the summed distance is in place, before the next line puts the
        // original value back.
        lastRouteLine.bindData(lastDeliveryUIInfo)
        lastDeliveryUIInfo.distance = originalLastDistance
    }

    override fun onItemClick(uiInfo: DeliveryUIInfo) {
        itemClickListener?.onItemClick(uiInfo)
    }

    fun setItemClickListener(itemClickListener: DeliveryItemClickListener) {
        this.itemClickListener = itemClickListener
    }

}
