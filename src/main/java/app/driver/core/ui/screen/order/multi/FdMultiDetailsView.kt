package app.driver.core.ui.screen.order.multi

import fd.delivery.app.domain.order.ship.ArrivalCheck
import fd.delivery.app.domain.transition.model.TransitionInfo
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity
import fd.delivery.core.data.model.response.MultiOrderInfo

/** What the multi-order step details' presenter tells its screen. */
interface FdMultiDetailsView {

    fun bindActions(status: BaseOrderDetailsActivity.StatusInfo?, actions: List<TransitionInfo>?)

    fun showLoadError(message: String?)

    /** The step's order with the multi-order around it (its route and check), loaded. */
    fun onMultiInfoLoaded(reply: MultiOrderInfo)

    /** A step went through: its code and the order's state after it. */
    fun onUpdateSuccess(action: Int, state: Int)

    fun onUpdateFailed(action: Int, state: Int, errorCode: String)

    /** An arrival step checked against the driver's place, to confirm before it is sent. */
    fun onLocationVerified(transition: TransitionInfo, noteModel: ArrivalCheck?, locationPermission: Any?)
}
