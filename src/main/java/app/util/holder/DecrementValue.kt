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
}
