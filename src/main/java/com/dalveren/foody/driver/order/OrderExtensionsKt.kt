/*
 * Builds lists of order labels for assignment pushes, each a pair of an integer label type and
 * display text, where flag-only labels carry empty text. The public builders for food single,
 * batch and multi-assignment pushes each start an empty list and append labels in a fixed order,
 * reading strings from the app context's resources. Batch and multi builders share private helpers
 * that add a service-type label and then package-type, weight and size labels. The multi builder
 * also inserts a hub label, adds max weight and size labels for multi-package orders, removes
 * duplicate types and may append a pay-to-merchant total.
 */
package com.dalveren.foody.driver.order

import app.debug.AppContextHolder
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.order.assiged.model.SpxUtils
import com.dalveren.foody.driver.order.data.MultiAssignmentPushProtocol
import app.delivery2.DeliveryPackage
import app.delivery2.FoodSingleAssignmentPush
import app.delivery2.SingleAssignPushProtocol
import app.express.CommonDeliveryDTO
import kotlin.math.roundToInt
import app.log3.LogManager
import vn.foody.delivery.R

/**
 * Adds a type 1 package label only for service type 3 with package type 1 or 6. Multi-package
 * orders stop after that, so their weight and size come only from the max labels in
 * buildMultiAssignmentLabels.
 */
private fun addPackageInfoLabels(labels: MutableList<Pair<Int, String>>, isMultiPackage: Boolean, serviceType: Int, pkg: DeliveryPackage) {
    val resources = AppContextHolder.getContext().resources
    if (serviceType == 3) {
        when (pkg.packageType) {
            1 -> labels.add(1 to resources.getString(R.string.order_label_document))
            6 -> labels.add(1 to resources.getString(R.string.order_label_others))
        }
    }
    if (isMultiPackage) return
    val weightStr = pkg.formatWeight()
    // Service type 3 never shows dimensions; otherwise all three sides are needed, and the comma
    // is added only when weight text precedes them.
    val volumeStr = if (serviceType == 3) "" else {
        if (pkg.length != null && pkg.width != null && pkg.height != null) {
            val separator = if (weightStr.isNotBlank()) ", " else ""
            "$separator${pkg.formatDimensions()}"
        } else ""
    }
    // When SpxUtils says to hide them for this service type, no type 2 label is added; otherwise
    // one is added only if the weight or size text is non-blank.
    if (SpxUtils.isNeedToHideWeightAndDimension(serviceType)) {
        LogManager.logDebug("SPXSingleAssignPushProtocol") { "skip weight in my" }
    } else if ("$weightStr$volumeStr".isNotBlank()) {
        labels.add(2 to "$weightStr$volumeStr")
    }
}

private fun addOrderTypeLabel(labels: MutableList<Pair<Int, String>>, serviceType: Int) {
    val resources = AppContextHolder.getContext().resources
    when (serviceType) {
        1 -> labels.add(0 to resources.getString(R.string.order_label_food))
        2 -> labels.add(6 to resources.getString(R.string.order_label_ecommerce))
        3 -> labels.add(7 to resources.getString(R.string.order_label_c2c))
        4 -> labels.add(10 to resources.getString(R.string.order_label_same_day))
    }
}

/**
 * Used for service type 1 in multi pushes: always starts with the food label, then adds type 4 and
 * type 8 markers when the instant-preparation flag is 1 or the parking fee parses to non-zero.
 */
private fun buildSimpleLabels(order: CommonDeliveryDTO): List<Pair<Int, String>> {
    val labels = mutableListOf<Pair<Int, String>>()
    labels.add(0 to AppContextHolder.getContext().resources.getString(R.string.order_label_food))
    val deliveryOrder = order.deliveryOrder
    if (deliveryOrder?.flag?.getIsInstantPreparation() == 1) {
        labels.add(4 to "")
    }
    if (OrderUtils.parseLongOrZero(deliveryOrder?.parkingFee) != 0L) {
        labels.add(8 to "")
    }
    return labels
}

/**
 * Labels are appended in a fixed order: food, hub (9), instant preparation (4), parking fee (8),
 * then type 5 carrying the raw payToMerchant string when it is non-empty.
 */
fun FoodSingleAssignmentPush.buildOrderLabels(): List<Pair<Int, String>> {
    val labels = mutableListOf<Pair<Int, String>>()
    labels.add(0 to AppContextHolder.getContext().resources.getString(R.string.order_label_food))
    val deliverySummary = this.getDeliverySummary()
    if (deliverySummary?.flag?.getIsHubDelivery() == 1) {
        labels.add(9 to "")
    }
    if (deliverySummary?.flag?.getIsInstantPreparation() == 1) {
        labels.add(4 to "")
    }
    if (OrderUtils.parseLongOrZero(deliverySummary?.parkingFee) != 0L) {
        labels.add(8 to "")
    }
    deliverySummary?.payToMerchant?.let { payToMerchant ->
        if (payToMerchant.isNotEmpty()) {
            labels.add(5 to payToMerchant)
        }
    }
    return labels
}

fun SingleAssignPushProtocol.buildBatchLabels(): List<Pair<Int, String>> {
    val labels = mutableListOf<Pair<Int, String>>()
    // With no service type the list stays empty; packages without spxPackage are skipped, and each
    // other one is copied into a DeliveryPackage so the shared helper formats it as a single
    // package.
    express?.serviceType?.let { serviceType ->
        addOrderTypeLabel(labels, serviceType)
        deliveryPackages?.forEach {
            val pkg = it.spxPackage ?: return@forEach
            val deliveryPackage = DeliveryPackage(pkg.length, pkg.width, pkg.height, pkg.weight, pkg.remark, pkg.packageType)
            addPackageInfoLabels(labels, false, serviceType, deliveryPackage)
        }
    }
    return labels
}

private fun buildLabelsByType(order: CommonDeliveryDTO, isMultiPackage: Boolean): List<Pair<Int, String>> {
    // A null or unknown service type contributes no labels for that delivery.
    val serviceType = order.serviceType ?: return emptyList()
    return when (serviceType) {
        1 -> buildSimpleLabels(order)
        2, 3, 4 -> buildSingleAssignmentLabels(order, isMultiPackage)
        else -> emptyList()
    }
}

fun MultiAssignmentPushProtocol.buildMultiAssignmentLabels(): List<Pair<Int, String>> {
    // Concatenates every delivery's labels in order, so one type can repeat until the
    // deduplication step below.
    val isMultiPackage = isMultiPackageOrder()
    var labels = deliveries?.flatMap { order ->
        buildLabelsByType(order, isMultiPackage)
    }?.toMutableList() ?: mutableListOf()
    // The hub label is added only when every delivery has the hub flag, at index 1 if any label of
    // type 0, 6 or 7 exists, else at index 0. An empty deliveries list passes this check and
    // yields a lone hub label.
    if (deliveries?.all { it.deliveryOrder?.flag?.getIsHubDelivery() == 1 } == true) {
        if (labels.isNotEmpty() && hasSpecialTypeLabel(labels)) {
            labels.add(1, 9 to "")
        } else {
            labels.add(0, 9 to "")
        }
    }

    // Null strings and null parse results count as 0, so "20", null and "15" sum to 35; the total
    // becomes a type 5 label only when the first delivery has service type 1.
    val pre = deliveries?.sumOf {
        val preStr = it.deliveryOrder?.payToMerchant
        preStr?.safelyToInt() ?: 0
    } ?: 0
    val pairs = deliveries?.firstOrNull()
    val type4Summary = if (pairs?.serviceType == 1) 5 to pre.toString() else null

    if (isMultiPackage) {
        // Size comes from the delivery with the largest volume and weight from the heaviest, so
        // they can describe different deliveries; missing sides give volume 0 and a missing weight
        // counts as 0.
        val multiProtocol = deliveries?.maxByOrNull { it.deliveryOrder?.deliveryPackages?.calculateVolume() ?: 0 }?.deliveryOrder?.deliveryPackages
        val weightProtocol = deliveries?.maxByOrNull { it.deliveryOrder?.deliveryPackages?.weight ?: 0 }?.deliveryOrder?.deliveryPackages
        val maxWeight = weightProtocol?.let {
            2 to (Utils.getResString(R.string.order_label_max_weight) + it.formatWeight())
        }
        val maxVolume = if (deliveries?.firstOrNull()?.serviceType != 3) {
            multiProtocol?.let {
                2 to (Utils.getResString(R.string.order_label_max_size) + it.formatDimensions())
            }
        } else null
        maxWeight?.let { labels.add(it) }
        maxVolume?.let { labels.add(it) }
    }
    // Weight/size labels are keyed by their position so none of them is dropped; other labels are unique by type.
    var position = 0
    // For types [0, 2, 2, 0] the keys are "0", 2, 3, "0": the first occurrence of each key wins,
    // so the repeated food label is dropped and both weight labels stay.
    labels = labels.distinctBy {
        position++
        if (it.first == 2) position else it.first.toString()
    }.toMutableList()
    // Appended after deduplication, so when present the total is last and never removed.
    type4Summary?.let { labels.add(it) }
    return labels
}

/**
 * Returns with only the service-type label when the order has no packages.
 */
private fun buildSingleAssignmentLabels(order: CommonDeliveryDTO, isMultiPackage: Boolean): MutableList<Pair<Int, String>> {
    val labels = mutableListOf<Pair<Int, String>>()
    order.serviceType?.let { serviceType ->
        addOrderTypeLabel(labels, serviceType)
        val pkg = order.deliveryOrder?.deliveryPackages ?: return@let
        addPackageInfoLabels(labels, isMultiPackage, serviceType, pkg)
    }
    return labels
}

private fun hasSpecialTypeLabel(labels: List<Pair<Int, String>>): Boolean {
    val types = labels.map { it.first }
    return types.contains(0) || types.contains(6) || types.contains(7)
}

/**
 * True only when the first delivery has service type 4 and there are more than two deliveries;
 * three qualify, two do not.
 */
private fun MultiAssignmentPushProtocol.isMultiPackageOrder(): Boolean {
    val isSameDay = deliveries?.firstOrNull()?.serviceType == 4
    return isSameDay && deliveries!!.size > 2
}

/**
 * Any package type other than 1 gets the others label.
 */
fun DeliveryPackage.packageTypeLabel(): String {
    return if (packageType == 1) {
        AppContextHolder.getContext().resources.getString(R.string.order_label_document)
    } else {
        AppContextHolder.getContext().resources.getString(R.string.order_label_others)
    }
}

private fun DeliveryPackage.calculateVolume(): Int {
    val values = arrayOf(width, height, length)
    if (values.all { it != null }) {
        values.filterNotNull()
        return width!! * height!! * length!!
    }
    return 0
}

/**
 * Needs all three sides and prints them as length x width x height followed by the cm unit;
 * otherwise returns an empty string.
 */
fun DeliveryPackage.formatDimensions(): String {
    val values = arrayOf(width, height, length)
    if (values.all { it != null }) {
        values.filterNotNull()
        return "${length}x${width}x${height} " + AppContextHolder.getContext().resources.getString(R.string.order_label_cm)
    }
    return ""
}

/**
 * Null or non-positive weight gives an empty string, which callers treat as no weight text.
 */
fun DeliveryPackage.formatWeight(): String {
    val grams = weight
    // Rounding goes through tenths: 1234 g becomes 12.34, rounds to 12 and shows as 1.2 kg, while
    // 999 g stays in grams.
    if (grams != null && grams > 0) {
        // From 1000 g on, shown in kg with one decimal
        return if (grams >= 1000) {
            "${(grams / 100.0).roundToInt() / 10.0} " + AppContextHolder.getContext().resources.getString(R.string.order_label_kg)
        } else {
            "$grams " + AppContextHolder.getContext().resources.getString(R.string.order_label_g)
        }
    }
    return ""
}
