/*
 * Radio button that loads its font from its layout attributes, except in the layout editor. It
 * scales its text size by the global font scale once, when it is built.
 */
package com.dalveren.android.base.roboto.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatRadioButton
import com.dalveren.android.base.roboto.RobotoFontConfig
import font.FontLoader

class RobotoRadioButton : AppCompatRadioButton {

    /**
     * For code creation with no attributes; the chain still reaches the three-argument
     * constructor, so the font loading and scaling still run.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Uses the platform radio button style as the default, so the standard button drawable is
     * kept.
     */
    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, android.R.attr.radioButtonStyle)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            FontLoader.loadFromAttributes(target = this, context = context, attrs = attrs)
        }
        // For example, 14px at VERY_LARGE (1.2) becomes 16.8px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * RobotoFontConfig.getFontScale().value)
    }
}
