/*
 * Chat list adapter that wraps each data observer in a proxy built from the footer count and the
 * click listener. It keeps a map from observer to proxy, so unregistering removes the same proxy
 * that was registered.
 */
package chat

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ViewFactory
import com.dalveren.foody.driver.im.adapter.ChatAdapterDataObserverProxy

/**
 * 聊天适配器
 * 适配了聊天的消息监听，头部 header、底部 FooterView
 */
class ChatAdapter<T>(
    viewFactory: ViewFactory<T>,
    diffCallback: DiffUtil.ItemCallback<T>
) : HeaderFooterAdapter<T>(viewFactory, diffCallback) {

    // 事件点击与长按回调 listener
    var listener: ItemClickListener? = null

    private val observerProxies = HashMap<RecyclerView.AdapterDataObserver, RecyclerView.AdapterDataObserver>()

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Monitor event changes in this ChatAdapter
        val proxy = ChatAdapterDataObserverProxy(observer, footerCount, listener)
        // Both values are passed at registration, so later footer or listener changes do not reach
        // an existing proxy. The map keeps that proxy findable.
        observerProxies[observer] = proxy
        super.registerAdapterDataObserver(proxy)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Observers with no recorded proxy are passed through unchanged.
        super.unregisterAdapterDataObserver(observerProxies.remove(observer) ?: observer)
    }
}
