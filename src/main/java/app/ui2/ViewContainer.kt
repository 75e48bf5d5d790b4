/*
 * Gives access to a container's View and a refresh call to update it.
 */
package app.ui2

import android.view.View

/**
 * 视图容器
 */
interface ViewContainer {
    fun getView(): View

    /**
     * 刷新容器
     */
    fun refresh()
}
