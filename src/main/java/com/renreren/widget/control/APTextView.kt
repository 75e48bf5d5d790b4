/*
 * A TextView that applies a font chosen by a styled attribute, loaded through a ResourcesCompat
 * callback. Every setText runs through a Thai pass that swaps spaces and hyphens for non-breaking
 * forms. After each measure, END ellipsizing resets maxLines to the number of lines that fit the
 * measured height.
 */
package com.renreren.widget.control

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import font.getFontResId
import res.Styleables
import java.util.regex.Pattern

open class APTextView(context: Context, attrs: AttributeSet?, defStyle: Int): AppCompatTextView(context, attrs, defStyle) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context) : this(context, null)

    // Declared before init so it is ready when the initial font is applied
    private val fontCallback = object : ResourcesCompat.FontCallback() {
        override fun onFontRetrieved(typeface: Typeface) {
            this@APTextView.typeface = typeface
        }
        override fun onFontRetrievalFailed(reason: Int) {
            // keep the current typeface
        }
    }

    /**
     * The setter skips an unchanged value and edit mode; since the field starts at 0 and the
     * attribute defaults to 3, the first assignment normally triggers a load.
     */
    var font: Int = 0
        set(value) {
            if(field != value && !isInEditMode) {
                val typeface = getFontResId(value)
                // With a null handler the callback runs on the main thread, and the typeface is
                // applied later in onFontRetrieved.
                ResourcesCompat.getFont(context, typeface, fontCallback, null)
                field = value
            }
        }

    init {
        context.obtainStyledAttributes(attrs, Styleables.APTextView, defStyle, 0).run {
            font = getInteger(Styleables.APTextView_typeface, 3)
            recycle()
        }
    }

    fun applyThaiFormatting(text: CharSequence?): CharSequence? {
        return applyThaiLineBreak(text)
    }

    fun applyEllipsisLines(ellipsize: TextUtils.TruncateAt?) {
        if (ellipsize == TextUtils.TruncateAt.END) {
            // This is integer division: a measured height of 100 with a line height of 30 gives 3
            // lines.
            maxLines = measuredHeight / lineHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        applyEllipsisLines(ellipsize)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        super.setText(applyThaiFormatting(text), type)
    }

    companion object {
        // Thai text: keep words together by using non-breaking spaces and hyphens
        private fun applyThaiLineBreak(text: CharSequence?): CharSequence? {
            // Null or empty text is returned unchanged.
            if (TextUtils.isEmpty(text)) return text

            // Only plain Strings are rewritten, so spanned text passes through untouched.
            if (text is String) {
                // Matches any character in the Thai Unicode block except U+0E3F.
                val containThai = Pattern.compile("[\\p{InThai}&&[^\\u0e3f]]").matcher(text).find()
                if (containThai) {
                    var result: String = text
                    result = Regex(" ").replace(result, "\u00A0")
                    result = Regex("-").replace(result, "\u2011")
                    return result
                }
            }
            return text
        }
    }
}
