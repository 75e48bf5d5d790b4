/*
 * Open text view that loads its font from its layout attributes, except in the layout editor. It
 * scales its text size by the global font scale when it is built. After that, its typeface style
 * can be changed through applyFontStyle.
 */
package com.dalveren.android.base.roboto.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.android.base.roboto.RobotoFontConfig
import font.FontLoader

open class RobotoTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, android.R.attr.textViewStyle)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        if (!isInEditMode) {
            FontLoader.loadFromAttributes(target = this, context = context, attrs = attrs)
        }
        // For example, 12px at VERY_SMALL (0.8) becomes 9.6px. The scale is read only here, so
        // later changes don't reach existing views.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * RobotoFontConfig.getFontScale().value)
    }

    /**
     * Returns whether the style was applied: false in the layout editor, where FontLoader is never
     * called.
     */
    fun applyFontStyle(style: Int) = if (isInEditMode) {
        false
    } else {
        FontLoader.setTypefaceStyle(
            target = this,
            style = style
        )
        true
    }

    /**
     * Final, so a subclass override can't run from this class's constructor before the subclass's
     * own fields are initialized.
     */
    final override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
    }
}
