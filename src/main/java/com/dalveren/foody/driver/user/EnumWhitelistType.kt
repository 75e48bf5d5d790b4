/*
 * Lists whitelist types with their integer values, which are not contiguous.
 */
package com.dalveren.foody.driver.user

enum class EnumWhitelistType(val value: Int) {
    WHITELIST_TYPE_DEFAULT(0),
    WHITELIST_TYPE_IN_HUB(1),
    WHITELIST_TYPE_SPX_SAME_DAY_TRAINING(5)
}
