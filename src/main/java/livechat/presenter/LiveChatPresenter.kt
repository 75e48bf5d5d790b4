package livechat.presenter

import android.content.Context
import app.chat.mapper.ChatEntityConverter
import app.chatbot.ChatBotViewImpl
import app.chatbot.LiveChatManager
import com.dalveren.sz.chatbot.entity.ChatDataEntity
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity

/**
 * The presenter of the floating live chat bubble (LiveChatManager creates it on start). It keeps
 * the chat sessions the page reports, by session key, and the current one: the bubble shows while
 * the current session asks to be shown, a drag moves it and ends at the nearer screen edge, a tap
 * opens the chat.
 */
class LiveChatPresenter(private val view: ChatBotViewImpl) {

    /**
     * Opens the chat's pages that the bubble asks for; the app installs one through
     * LiveChatManager.setChatListener.
     */
    interface ChatNavigator {
        fun showFeedback(
            context: Context,
            chatKey: String?,
            tokenSuffix: String?,
            channel: String?,
            url: String?,
            entryPoint: String?
        )
    }

    private var navigator: ChatNavigator? = null
    private val sessions = LinkedHashMap<String, ChatLocalCacheEntity>()
    private var current: ChatLocalCacheEntity? = null
    private var autoShow = true
    private var polling = false

    /** How many times the chat was opened from the bubble. */
    var openCount = 0
        private set

    fun setNavigator(navigator: ChatNavigator?) {
        this.navigator = navigator
    }

    fun setAutoShow(autoShow: Boolean) {
        this.autoShow = autoShow
    }

    /** Starts with the stored session (null: none), showing the bubble when it asks to be shown. */
    fun startChat(entity: ChatLocalCacheEntity?) {
        current = entity
        entity?.let { sessions[it.sessionKey] = it }
        polling = entity != null
        refreshChatView()
    }

    fun prepareSession(entity: ChatLocalCacheEntity) {
        sessions[entity.sessionKey] = entity
        current = entity
        refreshChatView()
    }

    fun setCurrentEntity(entity: ChatLocalCacheEntity) {
        sessions[entity.sessionKey] = entity
        current = entity
    }

    fun updatePoolingDomain(entity: ChatLocalCacheEntity) {
        current?.poolingDomain = entity.poolingDomain
    }

    fun getChatData(sessionKey: String?): ChatDataEntity? =
        sessions[sessionKey]?.let { ChatEntityConverter.toChatDataEntity(it) }

    fun refreshChatView() {
        if (current?.show == true) view.show() else view.hide()
    }

    fun clearSession() {
        current = null
        sessions.clear()
        view.hide()
    }

    fun clearCache() {
        sessions.clear()
    }

    fun dismissChat() {
        stopPolling()
        view.hide()
        view.detach()
    }

    fun detachView() {
        view.detach()
    }

    fun trackSessionStatus() {
        openCount++
    }

    fun stopPolling() {
        polling = false
    }

    fun cancelPollCallbacks() {
        polling = false
    }

    /** True while the current session is followed. */
    fun isPolling(): Boolean = polling

    /** Opens the feedback page at url for the current session. */
    fun openQuickQuestion(url: String?) {
        val context = view.floatView?.context ?: return
        val entity = current
        navigator?.showFeedback(context, entity?.chatKey, entity?.tokenSuffix, entity?.channel, url, entity?.entryPoint)
    }

    fun onWindowMoved(left: Int, top: Int, right: Int, bottom: Int) {
        view.setPosition(left, top)
    }

    fun snapToEdge(x: Int, y: Int) {
        val bubble = view.floatView ?: return
        val screenWidth = bubble.resources.displayMetrics.widthPixels
        val left = if (x < screenWidth / 2) 0 else screenWidth - bubble.width
        view.setPosition(left, y)
    }

    fun onBubbleClick() {
        LiveChatManager.getInstance().onOpenChat()
    }
}
