package month

/** A month as people count it: 1 is January, 12 is December. */
@JvmInline
value class NaturalMonth(val value: Int) {
    fun toCalendarMonth(): CalendarMonth = CalendarMonth(value - 1)
}
