/*
 * Scale modes for images and holders; AsyncViewHelper.toScaleCode maps each one to an int code.
 */
package com.pellavio.android.image.service

enum class EnumAsyncImageScaleType {
    NONE,
    FIT_XY,
    FIT_START,
    FIT_CENTER,
    FIT_END,
    CENTER,
    CENTER_INSIDE,
    CENTER_CROP,
    FOCUS_CROP,
    FIT_BOTTOM_START
}
