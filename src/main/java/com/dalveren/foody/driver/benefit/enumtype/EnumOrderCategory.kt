package com.dalveren.foody.driver.benefit.enumtype

/**
 * ALL_CATEGORIES sits beside the two product types as the catch-all choice.
 */
enum class EnumOrderCategory {
    ALL_CATEGORIES, //全部
    PHONE_CREDIT, //手机话费
    DATA_PLAN //流量
}
