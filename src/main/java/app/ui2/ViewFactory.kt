/*
 * getTypeOf maps an item to an int type, and createView then builds a View for it.
 */
package app.ui2

import android.content.Context
import android.view.View

/**
 * 视图创建接口
 */
interface ViewFactory<in T> {
    fun getTypeOf(item: T): Int
    fun createView(context: Context, viewType: Int): View
}
