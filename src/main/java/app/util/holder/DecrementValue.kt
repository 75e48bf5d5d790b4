package app.util.holder

@JvmInline
value class DecrementValue(
    private val value: Int,
) {
    /**
     * Returns a value one lower, so 5 gives 4; Int.MIN_VALUE wraps to Int.MAX_VALUE.
     */
    fun decrement(): IncrementValue {
        return IncrementValue(value - 1)
    }

    companion object {
        /** Holds a plain int (a one-based month) in this type. */
        fun validate(value: Int): Int = value

        /** [decrement] on a plain int (a one-based month): gives the zero-based month. */
        fun decrement(value: Int): Int = value - 1
    }
}
