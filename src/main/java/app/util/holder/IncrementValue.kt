package app.util.holder

@JvmInline
value class IncrementValue(
    private val value: Int,
) {
    /**
     * Returns a value one higher, so 4 gives 5; Int.MAX_VALUE wraps to Int.MIN_VALUE.
     */
    fun increment(): DecrementValue {
        return DecrementValue(value + 1)
    }

    companion object {
        /** Holds a plain int (a calendar field read as is) in this type. */
        fun validate(value: Int): IncrementValue = IncrementValue(value)

        /** [increment] on a plain int (a zero-based month): gives the one-based month. */
        fun increment(value: Int): Int = value + 1
    }
}

/** Extension form of [IncrementValue.validate], as the date pickers call it on a month number. */
fun Int.validate(): IncrementValue = IncrementValue.validate(this)
