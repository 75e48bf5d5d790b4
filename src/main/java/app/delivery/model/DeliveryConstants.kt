/*
 * Shared constants for delivery code: one fixed list of status codes.
 */
package app.delivery.model

object DeliveryConstants {
    val targetStatuses = listOf(5, 6)
}
