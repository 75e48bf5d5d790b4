package app.delivery.core.domain.order.model

/**
 * One pick-up or drop-off stop of a grouped order, as the route list shows it: where, which
 * order, its step status, whether a chat is open, whether it is the active stop and the
 * remaining minutes (negative when late), counted down by the group screen.
 */
data class OrderGroupItem(
    val isPickUp: Boolean,
    val name: String?,
    val address: String?,
    val code: String?,
    val status: Int,
    val hasChat: Boolean,
    val isActive: Boolean,
    var remainingTime: Int?,
    val note: String?
) {
    /** Position of the stop in the route, from 0. */
    var index: Int = 0
    var isNew: Boolean = false
    var isDraft: Boolean = false
    /** The type of the stop's order. */
    var orderType: Int = 0
    /** The stop is late: its order is asked for a late reason. */
    var isLate: Boolean = false
}
