/*
 * Holder contract that exposes a View and binds an item directly or through an optional binder.
 */
package app.ui2

import android.view.View
import chat.ItemBinder

interface ItemHolder2<T> {
    fun getView(): View
    fun bindItem(item: T)
    fun bindItemAt(binder: ItemBinder<T>?, position: Int)
}
