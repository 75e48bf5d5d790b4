/*
 * Immutable value holder for rounding settings: circle mode, corner radius, which of the four
 * corners are rounded, an optional overlay color, and the border width, color and padding. equals
 * and hashCode cover all ten fields with matching rules, so instances can be compared to detect a
 * change or used as map keys. toString lists the same fields for logs.
 */
package app.ui.rounding

class RoundParams(
    val isRoundAsCircle: Boolean,
    val roundedCornerRadius: Float,
    val isRoundTopLeft: Boolean,
    val isRoundTopRight: Boolean,
    val isRoundBottomRight: Boolean,
    val isRoundBottomLeft: Boolean,
    val roundWithOverlayColor: Int?,
    val roundingBorderWidth: Float,
    val roundingBorderColor: Int?,
    val roundingBorderPadding: Float
) {
    /**
     * Two instances are equal only when every field matches; the nullable colors compare by value,
     * so two nulls count as equal and a null never equals a set color.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoundParams) {
            return false
        }
        val that = other
        if (isRoundAsCircle != that.isRoundAsCircle) {
            return false
        }
        // Floats compare like boxed Float.equals: NaN equals NaN, 0.0 differs from -0.0
        if (roundedCornerRadius.compareTo(that.roundedCornerRadius) != 0) {
            return false
        }
        if (isRoundTopLeft != that.isRoundTopLeft) {
            return false
        }
        if (isRoundTopRight != that.isRoundTopRight) {
            return false
        }
        if (isRoundBottomRight != that.isRoundBottomRight) {
            return false
        }
        if (isRoundBottomLeft != that.isRoundBottomLeft) {
            return false
        }
        if (roundWithOverlayColor != that.roundWithOverlayColor) {
            return false
        }
        // Border width and padding use the same compareTo test as the radius.
        if (roundingBorderWidth.compareTo(that.roundingBorderWidth) != 0) {
            return false
        }
        if (roundingBorderColor != that.roundingBorderColor) {
            return false
        }
        if (roundingBorderPadding.compareTo(that.roundingBorderPadding) != 0) {
            return false
        }
        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step. floats go
     * through floatToIntBits, so the hash agrees with the compareTo test: 0.0 and -0.0 give
     * different bits and every NaN gives the same bits. Example: a circle (1) with radius 0 gives
     * 31 * 1 + 0 = 31 after the second step.
     */
    override fun hashCode(): Int {
        var result: Int
        result = if (isRoundAsCircle) 1 else 0
        result =
            31 * result + java.lang.Float.floatToIntBits(roundedCornerRadius)
        result = 31 * result + if (isRoundTopLeft) 1 else 0
        result = 31 * result + if (isRoundTopRight) 1 else 0
        result = 31 * result + if (isRoundBottomRight) 1 else 0
        result = 31 * result + if (isRoundBottomLeft) 1 else 0
        // A null color adds 0, the same as a color whose value is 0; equals still tells these two
        // apart.
        result =
            31 * result + if (roundWithOverlayColor != null) roundWithOverlayColor.hashCode() else 0
        result = 31 * result + java.lang.Float.floatToIntBits(roundingBorderWidth)
        result = 31 * result + if (roundingBorderColor != null) roundingBorderColor.hashCode() else 0
        result = 31 * result + java.lang.Float.floatToIntBits(roundingBorderPadding)
        return result
    }

    /**
     * Lists all ten fields in constructor order; null colors print as null.
     */
    override fun toString(): String {
        return "RoundParams(" +
                "roundAsCircle=" + isRoundAsCircle +
                ", roundedCornerRadius=" + roundedCornerRadius +
                ", roundTopLeft=" + isRoundTopLeft +
                ", roundTopRight=" + isRoundTopRight +
                ", roundBottomRight=" + isRoundBottomRight +
                ", roundBottomLeft=" + isRoundBottomLeft +
                ", roundWithOverlayColor=" + roundWithOverlayColor +
                ", roundingBorderWidth=" + roundingBorderWidth +
                ", roundingBorderColor=" + roundingBorderColor +
                ", roundingBorderPadding=" + roundingBorderPadding +
                ")"
    }
}
