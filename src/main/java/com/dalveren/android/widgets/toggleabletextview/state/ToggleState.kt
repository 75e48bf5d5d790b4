package com.dalveren.android.widgets.toggleabletextview.state

/**
 * The toggleable text view's states; only these two exist.
 */
enum class ToggleState {
    COLLAPSED,
    EXPANDED
}
