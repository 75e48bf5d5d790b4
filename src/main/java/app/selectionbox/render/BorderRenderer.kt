package app.selectionbox.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

/**
 * Draws the selection's four L-shaped corner handles inside its rectangle: each arm is
 * cornerLength + cornerThickness long and cornerThickness thick, the shapes the view's corner
 * touch areas match.
 */
object BorderRenderer {

    fun drawCorners(
        canvas: Canvas, paint: Paint, rectF: RectF, r: Rect, cornerLength: Int, cornerThickness: Int
    ) {
        val arm = (cornerLength + cornerThickness).toFloat()
        val t = cornerThickness.toFloat()
        val left = r.left.toFloat()
        val top = r.top.toFloat()
        val right = r.right.toFloat()
        val bottom = r.bottom.toFloat()
        fun bar(l: Float, tp: Float, rt: Float, b: Float) {
            rectF.set(l, tp, rt, b)
            canvas.drawRect(rectF, paint)
        }
        bar(left, top, left + arm, top + t)
        bar(left, top, left + t, top + arm)
        bar(right - arm, top, right, top + t)
        bar(right - t, top, right, top + arm)
        bar(left, bottom - t, left + arm, bottom)
        bar(left, bottom - arm, left + t, bottom)
        bar(right - arm, bottom - t, right, bottom)
        bar(right - t, bottom - arm, right, bottom)
    }
}
