/*
 * Turns order completion and cancellation data into counts and display values. buildSummary is the
 * main path: it fills an OrderCancelInfoBean, taking income from getDisplayText, which can fall
 * back to sumItemAmounts, and the delivery label from formatStatusText. Missing nested objects
 * become zero, null or a single space rather than failing.
 */
package order2

import app.cancel.OrderCancelInfo
import app.cancel.OrderCancelInfoBean
import com.dalveren.foody.driver.order.OrderUtils
import order.completion.OrderCompleteInfo

/**
 * Missing counts count as 0, e.g. totalNum 5 and completeNum 2 give 3; with no delivery order the
 * result is 0.
 */
fun countRemainingSteps(source: OrderCompleteInfo): Int {
    val completed = source.driverDeliveryOrder?.completeNum ?: 0
    val total = source.driverDeliveryOrder?.totalNum ?: 0
    return total - completed
}
fun buildSummary(source: OrderCancelInfo): OrderCancelInfoBean {
    // Here remaining means total minus cancelled, e.g. totalNum 4 and cancelNum 1 give 3; a
    // missing delivery order gives 0.
    val remainingSteps = source.driverDeliveryOrder?.let {
        (it.totalNum ?: 0) - (it.cancelNum ?: 0)
    } ?: 0

    return OrderCancelInfoBean(
        remainingOrderNum = remainingSteps,
        totalIncome = getDisplayText(source),  // 金额展示文本
        points = source.points?.mapNotNull { it.point },
        deliverySN = formatStatusText(source),
        deliveryId = source.canceledDelivery?.id,
        orderId = source.canceledDelivery?.orderId,
        storeId = source.canceledDelivery?.storeId,
        status = source.driverDeliveryOrder?.driverDeliveryStatus,
        driverDeliveryOrderId = source.driverDeliveryOrder?.id,
        completeNum = source.driverDeliveryOrder?.completeNum,
        serviceType = source.canceledDelivery?.serviceType,
        cancelByDriver = source.canceledDelivery?.cancelSource == 3
    )
}
/**
 * A non-blank totalShippingFee is shown as-is. Otherwise shippingFeeTotal, parsed with
 * OrderUtils.parseLongOrZero, is added to the parking fees, e.g. "1200" plus 300 gives "1500".
 */
fun getDisplayText(source: OrderCancelInfo): String {
    val total = source.driverDeliveryOrder?.totalShippingFee
    return if (!total.isNullOrBlank()) {
        total
    } else {
        with(OrderUtils) {
            val baseFee = parseLongOrZero(source.driverDeliveryOrder?.shippingFeeTotal)
            val extra = sumItemAmounts(source)
            (baseFee + extra).toString()
        }
    }
}
/**
 * Every result is space-padded, and missing data yields a single space. Service type "1" shows the
 * pickup sequence as " #2 " unless it is -1. Types "2" and "4" show the canceled order's reference
 * id.
 */
fun formatStatusText(source: OrderCancelInfo): String {
    val delivery = source.canceledDelivery ?: return " "
    val order = source.canceledOrder

    return when (delivery.serviceType) {
        "1" -> {
            val pickupSeq = delivery.pickupSeq
            if (pickupSeq != -1) {
                " #${delivery.pickupSeq} "  // ✅ 有步骤 → 显示步骤号
            } else {
                " "
            }
        }

        "2", "4" -> {
            if (order?.referenceOrderId != null) {
                " ${order.referenceOrderId} "
            } else {
                " "
            }
        }


        else -> " "
    }
}
/**
 * Status 100 sums the parking fees of ongoing deliveries and 200 those of completed ones; any
 * other or missing status gives 0.
 */
fun sumItemAmounts(source: OrderCancelInfo): Long {
    var total = 0L
    when (source.driverDeliveryOrder?.driverDeliveryStatus) {
        100 -> with(OrderUtils) {
            source.ongoingDeliveries?.forEach {
                total += parseLongOrZero(it.parkingFee)
            }
        }

        200 -> with(OrderUtils) {
            source.completedDeliveries?.forEach {
                total += parseLongOrZero(it.parkingFee)
            }
        }
    }
    return total
}
