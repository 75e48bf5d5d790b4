/*
 * Keeps one app-wide text scale factor, stored by enum name in a StringPrefDelegate property that
 * defaults to NORMAL; the widgets read it when they are built.
 */
package com.dalveren.android.base.roboto

import app.log3.LogManager
import storage.pref.StringPrefDelegate

/**
 * just a global scale control
 */
object RobotoFontConfig {

    enum class Scale(val value: Float) {
        VERY_LARGE(1.2f),
        LARGE(1.1f),
        NORMAL(1.0f),
        SMALL(0.9f),
        VERY_SMALL(0.8f)
    }

    fun getFontScale(): Scale {
        return try {
            // valueOf throws on any stored name that is not a constant; the catch then logs it,
            // resets the stored value to NORMAL and returns NORMAL.
            Scale.valueOf(fontScaleSp)
        } catch (e: Exception) {
            LogManager.logFatal("RobotoFontConfig") { "${e.message}" }
            fontScaleSp = Scale.NORMAL.name
            Scale.NORMAL
        }
    }

    fun setFontScale(scale: Scale) {
        try {
            fontScaleSp = scale.name
        } catch (e: Exception) {
            LogManager.logInfo("RobotoFontConfig") { "${e.message}" }
        }
    }

    var fontScaleSp: String by StringPrefDelegate("font_scale_sp", "font_scale", Scale.NORMAL.name)
}
