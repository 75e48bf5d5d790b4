package month

/** A month as java.util.Calendar counts it: 0 is January, 11 is December. */
@JvmInline
value class CalendarMonth(val value: Int) {
    fun toNaturalMonth(): NaturalMonth = NaturalMonth(value + 1)
}
