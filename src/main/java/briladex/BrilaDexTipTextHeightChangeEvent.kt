/*
 * Event carrying the new height of the tier tip text.
 */
package briladex

data class BrilaDexTipTextHeightChangeEvent(
    val newHeight: Int
)
