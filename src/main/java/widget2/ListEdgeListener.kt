/*
 * Callbacks for reaching a list edge and for scrolling to a position.
 */
package widget2

interface ListEdgeListener {
    fun onEdgeReached()
    fun onScrolledTo(position: Int)
}
