package com.dalveren.foody.driver.im.business

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalveren.foody.driver.react.module.OngoingOrderModule

/**
 * Red dot on the drawer's completed-order item, scoped to MainActivity. The React side reports the
 * ongoing orders; an order that was ongoing and is missing from a later report has left the list,
 * so the history has something new and the dot shows. It hides again when MainActivity pauses.
 */
class OrderHistoryRedDotViewModel : ViewModel() {

    private val redDotVisible = MutableLiveData(false)

    // Null until the first successful report, so the first report never shows the dot.
    private var ongoingOrderIds: Set<String>? = null

    fun getRedDotVisible(): LiveData<Boolean> = redDotVisible

    // React methods arrive off the main thread, hence postValue.
    fun onFetchOngoingOrdersSuccess(ongoingOrders: List<OngoingOrderModule.OngoingOrder>) {
        val current = ongoingOrders.map { it.orderId }.toSet()
        val previous = ongoingOrderIds
        ongoingOrderIds = current
        if (previous != null && (previous - current).isNotEmpty()) {
            redDotVisible.postValue(true)
        }
    }

    // A failed fetch keeps the last known orders and the dot as they are.
    fun onFetchOngoingOrdersFailed() {}

    fun onMainActivityPause() {
        redDotVisible.value = false
    }
}
