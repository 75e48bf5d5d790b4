/*
 * Draws a filled circle centred in the view, with its radius and colour read once from BadgeView
 * styled attributes during construction. The two-argument constructor delegates to the
 * three-argument one. That constructor's body runs after the property initializers, so paint
 * already exists when readAttributes sets its colour. onDraw then reuses the stored radius and
 * paint on every draw.
 */
package com.dalveren.foody.driver.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dalveren.android.foody.kit.ui.DisplayHelper
import app.debug.AppContextHolder
import vn.foody.delivery.R

class BadgeView : View {
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = 0f

    private fun readAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BadgeView)

        // Attribute index 1 gives the radius in pixels. When it is absent, the default is
        // DisplayHelper.dpToPx of 4, taken through AppContextHolder's context rather than this
        // view's.
        radius = attributes.getDimension(
            1,
            DisplayHelper.dpToPx(AppContextHolder.getContext(), 4).toFloat()
        )
        paint.color = attributes.getColor(0, resources.getColor(R.color.red))

        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawCircle(
            (getWidth() / 2).toFloat(),
            (getHeight() / 2).toFloat(),
            radius,
            paint
        );
    }
}
