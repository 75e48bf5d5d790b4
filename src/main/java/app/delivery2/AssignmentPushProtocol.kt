/*
 * Declares what a parcelable assignment push must expose: assignment type, take deadline and
 * duration, order id, delivery summary, and a conversion to a parcelable order.
 */
package app.delivery2

import android.os.Parcelable

interface AssignmentPushProtocol : Parcelable {
    fun getAssignType(): Int?
    fun toOrderInfo(): Parcelable
    fun getTakeEndTimeText(): String?
    fun getAutoTakeFlag(): Int?
    fun getDeliverySummaryParcel(): Parcelable?
    fun hasDeliverySummary(): Boolean
    fun setTakeDuration(duration: Long)
    fun getOrderId(): String?
    fun getTag(): String
    fun reportDeliverySummary()
    fun getTakeDurationMillis(): Long?
    fun getProtocolType(): Int
    fun getProtocolVersion(): Int = 0
    fun getDeliveryAddress(): String?
}
