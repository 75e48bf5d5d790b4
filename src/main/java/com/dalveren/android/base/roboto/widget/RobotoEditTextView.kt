/*
 * Edit text that loads its font from its layout attributes outside the layout editor. It then
 * multiplies its text size by the global font scale when it is built.
 */
package com.dalveren.android.base.roboto.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import com.dalveren.android.base.roboto.RobotoFontConfig
import font.FontLoader

class RobotoEditTextView : AppCompatEditText {
    /**
     * Passes the platform edit text style as the default, so the usual input look and behaviour
     * still apply.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.editTextStyle)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            FontLoader.loadFromAttributes(target = this, context = context, attrs = attrs)
        }
        // Scales the pixel size already set; for example, 16px at SMALL (0.9) becomes 14.4px. This
        // runs in edit mode as well.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * RobotoFontConfig.getFontScale().value)
    }
}
