/*
 * Four named resize presets with no associated values.
 */
package com.pellavio.android.image.service

enum class EnumImageResizeOpts {
    THUMB_NAIL,
    TWO_IN_A_ROW,
    THREE_IN_A_ROW,
    SCREEN_WIDE,
}
