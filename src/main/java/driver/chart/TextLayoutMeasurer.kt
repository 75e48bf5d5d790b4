/*
 * Builds StaticLayout objects to measure text and reads back the widest line. createLayout lays
 * text out at an effectively unbounded width, so lines break only at explicit newlines and
 * getMaxLineWidth then gives the natural width of the text. Every builder path ends in
 * buildStaticLayout, which uses StaticLayout.Builder on Android N and newer and the deprecated
 * constructor below that.
 */
package driver.chart

import android.annotation.SuppressLint
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

object TextLayoutMeasurer {
    fun createLayout(text: CharSequence, paint: TextPaint): StaticLayout {
        return createLayoutWithWidth(
            text,
            paint,
            Int.MAX_VALUE,
            Layout.Alignment.ALIGN_NORMAL
        )
    }

    fun createLayoutWithWidth(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        align: Layout.Alignment
    ): StaticLayout {
        // Zero extra spacing with a multiplier of 1 and no font padding gives plain default line
        // height.
        return buildStaticLayout(text, paint, width, align, 0f, 1f, false)
    }

    @SuppressLint("WrongConstant")
    fun buildStaticLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        align: Layout.Alignment,
        spacingAdd: Float,
        spacingMult: Float,
        includePadding: Boolean
    ): StaticLayout {
        var layout: StaticLayout
        // The builder takes spacing as (add, mult) while the old constructor takes (mult, add),
        // which is why the two branches pass the arguments in opposite order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layout = StaticLayout.Builder
                .obtain(text, 0, text.length, paint, width)
                .setLineSpacing(spacingAdd, spacingMult)
                .setAlignment(align)
                .setIncludePad(includePadding)
                .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                .build()
        } else {
            @Suppress("DEPRECATION")
            layout = StaticLayout(
                text,
                paint,
                width,
                align,
                spacingMult,
                spacingAdd,
                includePadding
            )
        }
        return layout
    }

    fun getMaxLineWidth(staticLayout: StaticLayout?): Float {
        var maxLineWidth = 0f
        // A null layout or one with no lines measures as 0f.
        if (staticLayout == null || staticLayout.lineCount == 0) return maxLineWidth
        val count = staticLayout.lineCount
        for (i in 0 until count) {
            val width = staticLayout.getLineWidth(i)
            if (width > maxLineWidth) {
                maxLineWidth = width
            }
        }
        return maxLineWidth
    }

}
