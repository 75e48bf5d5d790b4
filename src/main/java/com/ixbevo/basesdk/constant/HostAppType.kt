/*
 * Lists the host application kinds, ending with an UNKNOWN constant.
 */
package com.ixbevo.basesdk.constant

enum class HostAppType {
    //基础类型
    SHOPEE,
    SHOPEE_PAY,
    PARTNER,
    MITRA,
    FOOD_DRIVER
    ,
    UNKNOWN
}
