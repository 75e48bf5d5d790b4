/*
 * Base for overlay listeners that carry a data value. Both close and click remove the floating
 * view, and click then runs the subclass's onClickAction.
 */
package app.floating

import com.dalveren.foody.driver.floatingview.FloatingViewManager
import overlay.OverlayView

/**
 * 浮动视图回调抽象基类。
 *
 * 处理浮动视图的关闭和点击事件，移除视图后执行具体的点击操作。
 *
 * @param data 浮动视图绑定的数据
 */
abstract class FloatingViewCallback<T>(val data: T) : OverlayView.OverlayListener {

    /**
     * 关闭悬浮视图，移除视图。
     */
    override fun onClose() {
        FloatingViewManager.removeView()
    }

    /**
     * 处理浮动视图点击事件：移除视图并触发具体的点击操作。
     */
    override fun onClick() {
        // The view is removed before onClickAction runs, so the action sees it already gone.
        FloatingViewManager.removeView()
        onClickAction()
    }

    /**
     * 具体的点击操作，子类需实现。
     */
    abstract fun onClickAction()
}
