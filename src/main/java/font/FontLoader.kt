package font

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

/**
 * Typefaces of the app's text views: the text style a layout gives (android:textStyle) or a
 * caller asks for, on the device's default family.
 */
object FontLoader {

    fun load(context: Context, style: Int): Typeface = Typeface.create(Typeface.DEFAULT, style)

    fun loadFromAttributes(target: TextView, context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textStyle))
        val style = try {
            a.getInt(0, Typeface.NORMAL)
        } finally {
            a.recycle()
        }
        setTypefaceStyle(target, style)
    }

    fun setTypefaceStyle(target: TextView, style: Int) {
        target.typeface = load(target.context, style)
    }
}
