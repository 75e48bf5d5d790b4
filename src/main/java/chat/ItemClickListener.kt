/*
 * Receives tap and long-press events for a list position.
 */
package chat

interface ItemClickListener {
    fun onItemClick(position: Int)
    fun onItemLongClick(position: Int)
}
