/*
 * When run, scrolls the activity's step list to the route's index, or does nothing once the
 * activity is no longer active.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.group.overall

import app.delivery.core.domain.order.model.OrderGroupItem as OrderRoute

class ScrollToStepRunnable(private val route: OrderRoute,
                           private val activity: FdOrderGroupActivity) : Runnable {

    override fun run() {
        if (activity.isActive) {
            activity.layoutStep.smoothScrollToPosition(route.index)
        }
    }
}
