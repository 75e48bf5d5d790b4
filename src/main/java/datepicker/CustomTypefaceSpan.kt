/*
 * Forces a chosen Typeface on text both when it is drawn and when it is measured, so widths and
 * rendering agree; the family string only reaches TypefaceSpan.
 */
package datepicker

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

@SuppressLint("ParcelCreator")
class CustomTypefaceSpan(family: String, private var typeface: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    fun applyTypeface(paint: Paint?, tf: Typeface?) {
        paint?.typeface = tf
    }
}
