/*
 * Lists fleet types, each paired with its integer value.
 */
package com.dalveren.foody.driver.user

enum class EnumFleetType(val value: Int) {
    REGULAR(1),
    HALAL(2)
}
