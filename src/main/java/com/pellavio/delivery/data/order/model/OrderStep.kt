package com.pellavio.delivery.data.order.model

/**
 * One pick-up or drop-off step of a multi-order trip: its number in the route, contact name,
 * address and phone, step status code, the remaining minutes (negative when late; the multi-order screen
 * counts them down), whether a notice waits on it, and its place in the route's list.
 */
data class OrderStep(
    val id: Long = 0L,
    val number: String = "",
    val name: String? = null,
    val address: String? = null,
    val status: Int = 0,
    val isPick: Boolean = false,
    val isClickable: Boolean = false,
    val isChatAvailable: Boolean = false,
    var remainTime: Int? = null,
    @get:JvmName("hasNotification") val hasNotification: Boolean = false,
    val phone: String? = null
) {
    @Transient @JvmField var position: Int = 0
}
