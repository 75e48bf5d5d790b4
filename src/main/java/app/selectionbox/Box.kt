/*
 * A rectangle with a fixed id and mutable position and size; getEmpty returns one shared instance
 * with id -1.
 */
package app.selectionbox

data class Box(
    val boxId: Int,
    var top: Int,
    var left: Int,
    var width: Int,
    var height: Int
) {
    companion object BoxCompanion {
        private val EMPTY = Box(
            boxId = -1,
            top = 0,
            left = 0,
            width = 0,
            height = 0
        )

        fun getEmpty(): Box = EMPTY
    }
}
