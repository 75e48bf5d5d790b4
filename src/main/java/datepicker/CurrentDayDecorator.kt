/*
 * Marks the current day in a MaterialCalendarView with a stroked ring. shouldDecorate matches only
 * the day equal to currentDay, and decorate then adds a RingSpan. That span's paint takes its
 * colour and stroke width from the context's resources once, when the span is built.
 */
package datepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import vn.foody.delivery.R

class CurrentDayDecorator(val context: Context,private val currentDay: CalendarDay):DayViewDecorator {

    override fun decorate(view: DayViewFacade) {
        view.addSpan(RingSpan())
    }

    override fun shouldDecorate(day: CalendarDay): Boolean = day == currentDay

    // Draws a ring in the brand colour around the current day
    inner class RingSpan: LineBackgroundSpan {

        val paint = Paint()


        init {
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.color = context.resources.getColor(R.color.brand)
            paint.strokeWidth = context.resources.getDimension(R.dimen.current_day_ring_width)
        }

        override fun drawBackground(c: Canvas, primaryPaint: Paint, left: Int, right: Int, top: Int, baseLine: Int, bottom: Int, charSequence: CharSequence, start: Int, end: Int, lineNumber: Int) {
            val viewWidth = right - left
            val viewHeight = bottom - top

            // Radius and centre come from the span's box. With right - left = 100 and bottom - top
            // = 80, the ring is centred at (50, 40) with a radius of 50 less 2dp.
            val radius = viewWidth/2f
            val cx = viewWidth/2f
            val cy = viewHeight/2f
            c.drawCircle(cx,cy,radius - DisplayHelper.dpToPx(context,2),paint)
        }

    }
}
