package app.selectionbox.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.selectionbox.Box

/**
 * Marks each box that isn't selected with the marker bitmap, size pixels square, at the box's
 * centre (where the view's tap on a marker switches to that box).
 */
object HiddenObjectRenderer {

    fun draw(canvas: Canvas, boxes: List<Box>, bitmap: Bitmap?, size: Int) {
        if (bitmap == null) return
        val dst = Rect()
        for (box in boxes) {
            val cx = box.left + box.width / 2
            val cy = box.top + box.height / 2
            dst.set(cx - size / 2, cy - size / 2, cx - size / 2 + size, cy - size / 2 + size)
            canvas.drawBitmap(bitmap, null, dst, null)
        }
    }
}
