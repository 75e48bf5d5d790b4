/*
 * Callback that binds an item given its position in the list.
 */
package chat

interface ItemBinder<T> {
    fun bind(item: T, position: Int)
}
