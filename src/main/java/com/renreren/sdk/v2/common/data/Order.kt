/*
 * Serializable value holder for one payment order that copies every constructor argument into a
 * read-only property. The two nullable arguments, item image and extra data, are stored as empty
 * strings when null, so those properties are never null; the rest are kept exactly as passed.
 */
package com.renreren.sdk.v2.common.data

import java.io.Serializable

class Order(appId: Int, orderId: String, currency: String, payableAmount: Long, expiryTime: Int, itemName: String, itemImage: String?, extraData: String?, userRef: String, orderSignType: Int, orderSign: String) : Serializable {
    val appId: Int
    val orderId: String
    val currency: String
    val payableAmount: Long
    val expiryTime: Int
    val itemName: String
    val itemImage: String
    val extraData: String
    val userRef: String
    val orderSignType: Int
    val orderSign: String

    init {
        this.appId = appId
        this.orderId = orderId
        this.currency = currency
        this.payableAmount = payableAmount
        this.expiryTime = expiryTime
        this.itemName = itemName
        this.itemImage = itemImage ?: ""
        this.extraData = extraData ?: ""
        this.userRef = userRef
        this.orderSignType = orderSignType
        this.orderSign = orderSign
    }
}
