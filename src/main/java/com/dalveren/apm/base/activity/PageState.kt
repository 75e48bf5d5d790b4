/*
 * Coarse page states, each carrying a lowercase string value.
 */
package com.dalveren.apm.base.activity

enum class PageState(val value: String) {
    SETTLED("settled"),
    TRANSITING("transiting"),
    FOREGROUND("foreground"),
    BACKGROUND("background")
}
