package app.delivery.core.presentation.assign.order.presenter

import app.delivery.core.presentation.ui.assign.base.AssignPresenter
import app.delivery.core.presentation.ui.assign.base.AssignView

/** The group order offer's presenter. */
class AssignGroupPresenter(view: AssignView) : AssignPresenter(view) {

    fun initialize(navigateTime: Long) = closeWhenExpired(navigateTime)
}
