/*
 * Gives every calendar day one font. The Typeface is loaded once through FontLoader from fontId,
 * and each decorate call adds a fresh CustomTypefaceSpan around that shared Typeface, with an
 * empty family name.
 */
package datepicker

import android.content.Context
import android.graphics.Typeface
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import font.FontLoader

class TypefaceDecorator(context: Context,fontId:Int) : DayViewDecorator {

    var typeface: Typeface

    init {
        typeface = FontLoader.load(context, fontId)
    }

    override fun decorate(dayViewFacade: DayViewFacade) {
        dayViewFacade.addSpan(CustomTypefaceSpan("",typeface))
    }

    override fun shouldDecorate(calendarDay: CalendarDay?): Boolean  = true
}
