package unnamed

import android.view.View
import app.delivery.core.domain.order.model.OrderGroupItem
import com.pellavio.delivery.presentation.ui.orderdetails.view.FdOrderDetailsStepView

/** A tap on one stop of the route list: hands the action code and the stop to the list's listener. */
class StepClickListener(
    private val action: Int,
    private val position: Int,
    private val item: OrderGroupItem,
    private val adapter: FdOrderDetailsStepView.StepAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onItemAction(action, item)
    }
}
