package app.delivery.core.presentation.ui.orderdetails.group

import app.delivery.core.domain.order.model.OrderGroupItem

/**
 * The state of one open order group, kept per group code while its screen lives: the route of
 * stops as last loaded, the stop under way, whether the driver may build a group, the group's time
 * limit and its type (0 for a plain group, which has no footer).
 */
class OrderGroupManager(val groupCode: String) {

    companion object {
        /** The open groups by group code. */
        @JvmField
        val managers: MutableMap<String, OrderGroupManager> = HashMap()

        /** A new manager for the group, replacing any kept under its code. */
        @JvmStatic
        fun create(groupCode: String): OrderGroupManager {
            val manager = OrderGroupManager(groupCode)
            managers[groupCode] = manager
            return manager
        }
    }

    val routes: ArrayList<OrderGroupItem> = ArrayList()
    var createModeAllowed = false
    var timeLimitMillis = 0L
    var groupType = 0

    /** The active stop, the one the driver is at or heading to; null when none is. */
    val currentRoute: OrderGroupItem?
        get() = routes.firstOrNull { it.isActive }

    /** Takes the route as loaded; each stop's index becomes its place in it. */
    fun updateRoutes(newRoutes: List<OrderGroupItem>) {
        routes.clear()
        routes.addAll(newRoutes)
        routes.forEachIndexed { i, route -> route.index = i }
    }

    /** The other stop of the same order (its pick-up for a drop-off and back). */
    fun findPairedRoute(orderCode: String?, position: Int): OrderGroupItem? =
        routes.firstOrNull { it.code == orderCode && it.index != position }
}
