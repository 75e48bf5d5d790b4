package com.dalveren.android.base.roboto.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalveren.android.base.roboto.RobotoFontConfig
import font.FontLoader
import app.log3.LogManager

class RobotoToolBar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    companion object {
        private const val TAG = "RobotoToolBar"
    }

    // Unscaled pixel size of the title, captured the first time it is styled
    private var baseTitleSize = 0f

    // Toolbar does not expose its title view, so it is read by reflection
    private val titleView: TextView?
        get() {
            return try {
                val f = Toolbar::class.java.getDeclaredField("mTitleTextView")
                f.isAccessible = true
                // The field can be null, and then no styling is applied.
                val o = f.get(this)
                if (o is TextView) {
                    o
                } else {
                    null
                }
            } catch (e: Exception) {
                // If the lookup fails, the title keeps its unstyled look instead of crashing.
                LogManager.logInfo(TAG) { "getTitleView() >>> $e" }
                null
            }
        }

    override fun setTitle(title: CharSequence?) {
        // The parent call runs first because it supplies the title view that is styled below.
        super.setTitle(title)
        titleView?.run {
            FontLoader.setTypefaceStyle(this, 2)
            if (baseTitleSize == 0f) baseTitleSize = textSize
            // Scales the title's original pixel size, e.g. 20px at LARGE becomes 22px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTitleSize * RobotoFontConfig.getFontScale().value)
        }
    }
}
