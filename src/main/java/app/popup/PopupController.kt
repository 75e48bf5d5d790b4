package app.popup

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.popup3.PopHandlers
import app.popup3.PopParcelableInfo
import com.google.gson.JsonObject

/**
 * Popup 弹窗控制器接口。
 *
 * 提供弹窗显示/隐藏控制，以及各种事件监听器的注册功能。
 */
interface PopupController : LifecycleObserver {

    /**
     * 弹窗关闭监听器。
     */
    interface OnCloseListener {
        /**
         * 弹窗关闭时回调。
         */
        fun onClose(controller: PopupController?)
    }

    /**
     * 弹窗打开监听器。
     */
    interface OnOpenListener {
        /**
         * 弹窗打开时回调。
         */
        fun onOpen(controller: PopupController?)
    }

    /**
     * 弹窗结果监听器。
     */
    interface OnResultListener {
        /**
         * 弹窗产生结果时回调。
         *
         * @param resultCode 结果码
         * @param extras 扩展数据
         */
        fun onResult(controller: PopupController?, resultCode: Int, extras: JsonObject?)
    }

    /**
     * 弹窗关闭监听器。
     */
    interface OnDismissListener {
        /**
         * 弹窗被关闭时回调。
         *
         * @param controller 触发关闭的控制器
         */
        fun onDismiss(controller: PopupController)
    }

    /**
     * 弹窗点击监听器。
     */
    interface OnTapListener {
        /**
         * 弹窗被点击时回调。
         *
         * @param controller 触发点击的控制器
         */
        fun onTap(controller: PopupController)
    }

    /**
     * 判断弹窗是否正在显示。
     *
     * @return 是否可见
     */
    val isShowing: Boolean

    /**
     * 显示弹窗。
     */
    fun show()

    /**
     * 隐藏弹窗，在销毁时自动调用。
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun hidePop()

    /**
     * 注册弹窗关闭监听器。
     *
     * @param listener 关闭监听器
     */
    fun setOnDismissListener(listener: OnDismissListener)

    /**
     * 注册弹窗点击监听器。
     *
     * @param listener 点击监听器
     */
    fun setOnTapListener(listener: OnTapListener)

    /**
     * 获取 Popup 样式信息。
     *
     * @return Popup 样式
     */
    val style: PopParcelableInfo

    /**
     * 获取 Popup 配置信息。
     *
     * @return Popup 配置
     */
    val config: PopHandlers

    /**
     * 获取当前弹窗所属的 Activity。
     *
     * @return 当前 Activity
     */
    val activity: Activity?
}
