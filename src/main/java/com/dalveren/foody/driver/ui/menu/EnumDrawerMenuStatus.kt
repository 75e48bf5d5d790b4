/*
 * Two visibility levels for the drawer menu: partial or all.
 */
package com.dalveren.foody.driver.ui.menu

enum class EnumDrawerMenuStatus {
    SHOW_PARTIAL, // 显示一部分
    SHOW_ALL // 显示所有
}
