package app.delivery.core.presentation.ui.assign.presenter

import app.delivery.core.presentation.ui.assign.base.AssignPresenter
import app.delivery.core.presentation.ui.assign.base.AssignView

/** The single order offer's presenter. */
class AssignNormalPresenter(view: AssignView) : AssignPresenter(view) {

    fun loadOrder(navigateTime: Long) = closeWhenExpired(navigateTime)
}
