package app.selectionbox.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

/**
 * Dims the view outside the selection, so the selected box stands out from the image.
 */
object ShadeRenderer {

    private val shade = Paint().apply {
        style = Paint.Style.FILL
        color = Color.argb(128, 0, 0, 0)
    }

    fun draw(canvas: Canvas, selection: Rect, width: Int, height: Int) {
        val w = width.toFloat()
        val h = height.toFloat()
        // Above and below the selection across the whole width, then left and right of it.
        canvas.drawRect(0f, 0f, w, selection.top.toFloat(), shade)
        canvas.drawRect(0f, selection.bottom.toFloat(), w, h, shade)
        canvas.drawRect(0f, selection.top.toFloat(), selection.left.toFloat(), selection.bottom.toFloat(), shade)
        canvas.drawRect(selection.right.toFloat(), selection.top.toFloat(), w, selection.bottom.toFloat(), shade)
    }
}
