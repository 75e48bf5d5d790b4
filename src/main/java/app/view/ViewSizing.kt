/*
 * Rewrites one measure spec in a MeasureSpecHolder so the view keeps aspectRatio as width divided
 * by height. Height is derived from width when the layout height is 0 or wrap_content. Otherwise
 * width is derived from height when the layout width is 0 or wrap_content. Otherwise nothing
 * changes.
 */
package app.view

import android.view.View
import android.view.ViewGroup.LayoutParams

object ViewSizing {
    class MeasureSpecHolder {
        var width: Int = 0
        var height: Int = 0
    }

    fun applyMeasureSpec(holder: MeasureSpecHolder, aspectRatio: Float, layoutParams: LayoutParams?,
                         paddingHorizontal: Int, paddingVertical: Int) {
        // A non-positive ratio or missing layout params leaves both specs untouched.
        if (aspectRatio <= 0f || layoutParams == null) {
            return
        }

        when {
            layoutParams.height == 0 || LayoutParams.WRAP_CONTENT == layoutParams.height -> {
                // Scale height based on width
                val widthSize = View.MeasureSpec.getSize(holder.width)
                // Example: width 1000, horizontal padding 40, vertical padding 20, ratio 1.5 gives
                // 960/1.5+20 = 660. resolveSize then limits this by the incoming height spec, and
                // the result is made EXACTLY.
                val scaledHeight = ((widthSize - paddingHorizontal).toFloat() / aspectRatio + paddingVertical).toInt()
                holder.height = View.MeasureSpec.makeMeasureSpec(
                    View.resolveSize(scaledHeight, holder.height),
                    View.MeasureSpec.EXACTLY
                )
            }
            layoutParams.width == 0 || LayoutParams.WRAP_CONTENT == layoutParams.width -> {
                // Scale width based on height
                val heightSize = View.MeasureSpec.getSize(holder.height)
                // Example: height 620, vertical padding 20, ratio 1.5, horizontal padding 40 gives
                // 600×1.5+40 = 940.
                val scaledWidth = ((heightSize - paddingVertical).toFloat() * aspectRatio + paddingHorizontal).toInt()
                holder.width = View.MeasureSpec.makeMeasureSpec(
                    View.resolveSize(scaledWidth, holder.width),
                    View.MeasureSpec.EXACTLY
                )
            }
        }
    }
}
