/*
 * Edit text whose font is an integer code, read from the typeface attribute (default 3), mapped by
 * getFontResId, loaded asynchronously and applied by fontCallback, which keeps the old typeface on
 * failure. Both setSelection overloads catch any exception thrown by the superclass and log it at
 * verbose level, so an out-of-range selection is logged instead of propagating to the caller.
 */
package com.renreren.widget.control

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat

import font.getFontResId

import res.Attrs
import res.Styleables

open class APEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = Attrs.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {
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
            this@APEditText.typeface = typeface
        }

        override fun onFontRetrievalFailed(reason: Int) {}
    }

    /**
     * Kept after fontCallback so the setter finds the callback initialized.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, Styleables.APEditText, defStyleAttr, 0)
        font = a.getInteger(Styleables.APEditText_typeface, 3)
        a.recycle()
    }

    override fun setSelection(index: Int) {
        try {
            super.setSelection(index)
        } catch (e: Exception) {
            Log.v("APEditText", e.message)
        }
    }

    override fun setSelection(start: Int, stop: Int) {
        try {
            super.setSelection(start, stop)
        } catch (e: Exception) {
            Log.v("APEditText", e.message)
        }
    }
}
