/*
 * Receives a callback when a delivery item arrives and when it is dispatched, possibly on any
 * thread.
 */
package app.assignment

import androidx.annotation.AnyThread

import app.event2.MixDeliveriesItem

internal interface AssignmentEventListener {

    @AnyThread
    fun onEventReceived(data: MixDeliveriesItem)


    @AnyThread
    fun onEventDispatched(data: MixDeliveriesItem)

}
