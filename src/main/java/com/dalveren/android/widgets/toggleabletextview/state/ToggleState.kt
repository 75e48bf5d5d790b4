package com.dalveren.android.widgets.toggleabletextview.state

/**
 * Internal to the toggleable text view widgets; only these two states exist.
 */
internal enum class ToggleState {
    COLLAPSED,
    EXPANDED
}
