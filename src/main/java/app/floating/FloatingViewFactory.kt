/*
 * Builds a FloatingViewWrapper that pairs a concrete floating view with its FloatingViewInfo,
 * choosing the view by viewType. createWrapper first runs validateViewInfo, which checks that the
 * data class matches the view type. Both report a problem through onInvalidViewInfo, which throws
 * only while the app is in the foreground and otherwise lets the call go on.
 */
package app.floating

import android.content.Context
import com.dalveren.foody.driver.floatingview.FloatingViewWrapper
import com.dalveren.foody.driver.floatingview.ViewType
import com.dalveren.foody.driver.floatingview.impl.SimpleNotifyFloatView
import com.dalveren.foody.driver.im.data.ChatMsgNotifyData
import com.dalveren.foody.driver.im.data.V5ChatMsgNotifyData
import com.dalveren.foody.driver.im.view.ChatMsgNotifyFloatingView
import com.dalveren.foody.driver.im.view.ChatV5MsgNotifyFloatingView
import app.message.MessageContent
import app.debug.AppContextHolder
import floating.FloatingViewInfo

/**
 * 浮动窗口工厂类，根据浮动窗口信息创建对应的视图。
 *
 * 会校验数据类型与视图类型的匹配性，不匹配时在前台抛出异常。
 */
object FloatingViewFactory {

    /**
     * 浮动窗口工厂方法。
     *
     * @param context 应用上下文
     * @param floatingViewInfo 浮动窗口信息
     * @return 浮动窗口包装对象，创建失败时返回 null
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createWrapper(context: Context, floatingViewInfo: FloatingViewInfo<T>): FloatingViewWrapper<T>? {
        // Validation runs before any view is built, so in the foreground a type/data mismatch
        // throws here and no view is constructed.
        validateViewInfo(floatingViewInfo)
        // Each branch casts the info to the data type its view expects. These casts are unchecked,
        // which is why validation comes first.
        return when (floatingViewInfo.viewType) {
            ViewType.VIEW_TYPE_IM_MSG_NOTIFY -> FloatingViewWrapper(ChatMsgNotifyFloatingView(context),
                floatingViewInfo as FloatingViewInfo<ChatMsgNotifyData>) as FloatingViewWrapper<T>

            ViewType.VIEW_TYPE_SIMPLE_NOTIFY -> FloatingViewWrapper(SimpleNotifyFloatView(context), floatingViewInfo as FloatingViewInfo<MessageContent>) as FloatingViewWrapper<T>

            ViewType.VIEW_TYPE_V5_IM_MSG_NOTIFY -> FloatingViewWrapper(ChatV5MsgNotifyFloatingView(context),
                floatingViewInfo as FloatingViewInfo<V5ChatMsgNotifyData>) as FloatingViewWrapper<T>

            else -> {
                // An unknown view type throws in the foreground. In the background the method
                // returns null, so callers must handle a null wrapper.
                onInvalidViewInfo()
                null
            }
        }

    }


    /**
     * 校验浮动窗口信息中的类型是否和数据匹配，防御性处理。
     *
     * @param floatingViewInfo 待校验的浮动窗口信息
     */
    fun <T> validateViewInfo(floatingViewInfo: FloatingViewInfo<T>) {
        // Each known type is checked with an is-test against its data class. A null data value
        // also fails the test, since null is not an instance of any class.
        when (floatingViewInfo.viewType) {
            ViewType.VIEW_TYPE_IM_MSG_NOTIFY -> {
                if (floatingViewInfo.data !is ChatMsgNotifyData) {
                    onInvalidViewInfo()
                }
            }

            ViewType.VIEW_TYPE_SIMPLE_NOTIFY -> {
                if (floatingViewInfo.data !is MessageContent) {
                    onInvalidViewInfo()
                }
            }

            ViewType.VIEW_TYPE_V5_IM_MSG_NOTIFY -> {
                if (floatingViewInfo.data !is V5ChatMsgNotifyData) {
                    onInvalidViewInfo()
                }
            }

            else -> onInvalidViewInfo()
        }
    }


    /**
     * 在前台时抛出异常，否则不做处理。
     */
    fun onInvalidViewInfo() {
        // Foreground state alone decides between throwing and returning quietly. No logging
        // happens on the quiet path.
        if (AppContextHolder.isForeground) {
            throw IllegalArgumentException("createViewWrapper failed: view type or data is not valid")
        }
    }
}
