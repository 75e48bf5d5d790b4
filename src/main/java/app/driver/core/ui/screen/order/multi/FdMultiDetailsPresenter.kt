package app.driver.core.ui.screen.order.multi

import com.google.gson.JsonObject
import fd.delivery.app.domain.order.ship.ArrivalCheck
import fd.delivery.app.domain.transition.model.TransitionInfo
import fd.delivery.app.presentation.ui.order.base.ActionData
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsPresenter
import fd.delivery.app.presentation.ui.order.ship.ShipDetailsPresenter
import fd.delivery.core.data.model.response.MultiOrderInfo
import fd.delivery.core.usecase.order.GetMultiInfoUC

/**
 * The multi-order step details' presenter: loads a step of a multi-order (the multi-order's info
 * with the step's order, its status and steps); the step's order is a ship order, so its arrival
 * check, steps and decline go to the ship order's endpoints.
 */
class FdMultiDetailsPresenter(view: FdMultiDetailsView) : BaseOrderDetailsPresenter<FdMultiDetailsView>(view) {

    var stepCode = ""
    var orderType = 0
    /** The step's own order, whose steps are sent. */
    var stepOrderCode: String? = null
    /** Whether a taken order plays its sound, and whether a finished multi-order offers the help centre (set with the step). */
    var playSound = false
    var helpCentre = false

    override fun loadOrder(orderCode: String) {
        val fields = mapOf("order_code" to orderCode, "order_type" to orderType.toString(), "step_code" to stepCode)
        disposables.add(post(GetMultiInfoUC.PATH, fields).subscribe({ data ->
            val v = view ?: return@subscribe
            playSound = flag(data, "play_sound")
            helpCentre = flag(data, "help_centre")
            val status = gson.fromJson(data.get("state_info"), BaseOrderDetailsActivity.StatusInfo::class.java)
            val actions: List<TransitionInfo>? = parseTransitions(data)
            val info = gson.fromJson(data, MultiOrderInfo::class.java)
            stepOrderCode = info.order?.orderNumber
            v.bindActions(status, actions)
            v.onMultiInfoLoaded(info)
        }, { error -> view?.showLoadError(error.message) }))
    }

    /** An arrival step: checked against the driver's place, then handed back to confirm. */
    fun completeTransition(info: TransitionInfo) {
        val fields = mapOf("order_code" to (stepOrderCode ?: ""), "code" to info.code.toString())
        disposables.add(post(ShipDetailsPresenter.PATH_ARRIVAL_CHECK, fields).subscribe({ data ->
            view?.onLocationVerified(info, gson.fromJson(data, ArrivalCheck::class.java), null)
        }, { error -> view?.onUpdateFailed(info.code, 0, error.message ?: "") }))
    }

    override fun submitTransition(orderStateId: Int, code: Int, payload: ActionData?) {
        val fields = transitionFields(stepOrderCode ?: "", orderStateId, code, payload)
        disposables.add(post(ShipDetailsPresenter.PATH_TRANSITION, fields).subscribe({ data ->
            view?.onUpdateSuccess(code, data.get("state").asInt)
        }, { error -> view?.onUpdateFailed(code, orderStateId, error.message ?: "") }))
    }

    /** Declines the step's order with the step. */
    fun requestCancel(info: TransitionInfo, orderId: String?) {
        val fields = mapOf("order_id" to (orderId ?: ""), "code" to info.code.toString())
        disposables.add(post(ShipDetailsPresenter.PATH_DECLINE, fields).subscribe({ data ->
            view?.onUpdateSuccess(info.code, data.get("state").asInt)
        }, { error -> view?.onUpdateFailed(info.code, 0, error.message ?: "") }))
    }

    override fun onError(code: Int, error: Throwable) {
        view?.onUpdateFailed(code, 0, error.message ?: "")
    }

    fun shouldPlaySound() = playSound

    fun isHelpCentreEnabled() = helpCentre

    private fun flag(data: JsonObject, name: String) = data.has(name) && data.get(name).asBoolean
}
