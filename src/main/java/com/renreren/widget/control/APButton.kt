/*
 * Button whose font is an integer code, read from the typeface attribute (default 3) and loaded
 * asynchronously through ResourcesCompat; fontCallback applies the typeface when it arrives and
 * keeps the old one on failure.
 */
package com.renreren.widget.control

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat

import font.getFontResId

import res.Attrs
import res.Styleables

open class APButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = Attrs.buttonStyle) : AppCompatButton(context, attrs, defStyleAttr) {
    var font: Int = 0
        set(value) {
            // Repeating the current code, 0 at first, requests nothing; in edit mode the code is
            // not stored either.
            if (field != value) {
                if (!isInEditMode) {
                    ResourcesCompat.getFont(context, getFontResId(value), fontCallback, null)
                    field = value
                }
            }
        }

    private val fontCallback = object : ResourcesCompat.FontCallback() {
        override fun onFontRetrieved(typeface: Typeface) {
            this@APButton.typeface = typeface
        }

        override fun onFontRetrievalFailed(reason: Int) {}
    }

    /**
     * Must stay below fontCallback, because initializers run in order and the font setter needs
     * the callback.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, Styleables.APButton, defStyleAttr, 0)
        font = a.getInteger(Styleables.APButton_typeface, 3)
        a.recycle()
    }
}
