package com.dalveren.sdk.modules.ui.navigator.options

/**
 * How a navigation is pushed: b() navigations still to be skipped (d sets it); a() is the default,
 * which skips none.
 */
class PushOption private constructor(private var skip: Int) {
    companion object {
        @JvmStatic
        fun a(): PushOption = PushOption(0)
    }

    fun b(): Int = skip

    fun d(value: Int) {
        skip = value
    }
}
