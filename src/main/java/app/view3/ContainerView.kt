/*
 * A hybrid activity observer that exposes its view, which may be null, and binds title-bar data.
 */
package app.view3

import android.view.View
import app.hybrid.HybridActivityObserver
import app.titlebar.TitleBarInfo

interface ContainerView : HybridActivityObserver {
    fun getView(): View?
    fun bindModel(titleBarInfo: TitleBarInfo)
}
