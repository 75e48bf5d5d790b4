/*
 * Registers the buyer-chat push processor and a login observer at startup, and routes
 * "/driver/chat" navigation to the right chat screen. run() subscribes the task to LoginRepository
 * and adds VNBuyerChatProcessor to PushProcessor. onLogin reports the login type on the IO
 * dispatcher once per login, and onLogout resets the AtomicBoolean that guards this. The nested
 * interceptor reads the postcard's "chatData" JSON. A route with a positive conversation ID
 * continues as is; otherwise it looks up the order's channel and either redirects to
 * "/driver/vnchat" or rewrites chatData with the channel's conversation ID. Parse and channel
 * failures interrupt with ChannelInfoNotFoundException and show a server-error toast.
 */
package com.dalveren.foody.driver.global.init.tasks

import android.content.Context
import android.content.Intent
import android.widget.Toast
import chat2.ChatInfo
import app.chat3.ChatLogger
import app.chat.model.ChatChannel
import app.chat.model.ChatChannelType
import app.chat.model.ChatChannelTypes
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.foody.driver.vnchat.noti.VNBuyerChatProcessor
import com.dalveren.foody.driver.vnchat.router.ChannelRouterService
import com.dalveren.foody.driver.widgets.ToastUtil
import app.concurrent.HandlerDispatchers
import app.events2.LifecycleCallback
import java.util.concurrent.atomic.AtomicBoolean
import app.deeplink.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.LazyFactory
import app.services.SpearServiceLoader
import util.mapFromCode
import app.init3.RunnableTaskBase
import app.debug.AppContextHolder
import vn.foody.delivery.R

class VNChatInitTask : RunnableTaskBase(), LifecycleCallback {

    /**
     * False until the first onLogin after startup or after a logout. Being atomic, two concurrent
     * login callbacks can't both see false.
     */
    private val loginHandled = AtomicBoolean(false)

    override fun onLogout() {
        loginHandled.set(false)
    }

    override fun onLogin() {
        // getAndSet makes the login type report run at most once per login;
        // onLogout clears the flag so the next login reports again.
        if (loginHandled.getAndSet(true)) {
            return
        }
        // Runs in GlobalScope off the main thread, so the report is not tied to any lifecycle and
        // onLogin does not wait for it.
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            ChannelRouterService.reportLoginType()
        }
    }

    override fun run() {
        // Subscribes this task so that onLogin and onLogout above receive login state changes.
        LoginRepository.addObserver(this, true)
        initChatProcessor()
    }

    fun initChatProcessor() {
        PushProcessor.registerNotiProcessor(VNBuyerChatProcessor())
    }

    /**
     * The interceptor is invoked for routed navigations generally, which is why process first
     * filters on the path.
     */
    @Interceptor(name = "Interceptor for VN Chat", priority = 1)
    class ChatRouterInterceptor : IInterceptor {

        private var mContext: Context? = null
        /**
         * Resolved through SpearServiceLoader on first access, in jumpToVnChat. If no service is
         * found, the VN Chat redirect launches nothing, though the original route is still
         * interrupted.
         */
        private val mRouterService: IRouterService? by LazyFactory.create {
            SpearServiceLoader.getService(IRouterService::class.java)
        }

        override fun init(context: Context) {
            mContext = context
        }

        /**
         * Path: /driver/chat
         *
         * Lets the route through when it already carries a conversation ID, otherwise looks up
         * the order's chat channel and opens either VN Chat or ID Chat.
         */
        override fun process(postcard: Postcard, callback: InterceptorCallback) {
            // Every branch below must end in exactly one onContinue or onInterrupt call. Otherwise
            // the navigation chain never proceeds.
            if ("/driver/chat" != postcard.path) {
                callback.onContinue(postcard)
                return
            }

            // Green-channel postcards pass untouched, without parsing chatData.
            if (postcard.isGreenChannel) {
                ChatLogger.log("openingChatPage() >>> greenChannel:${postcard.isGreenChannel} ")
                callback.onContinue(postcard)
                return
            }

            // A missing extras bundle or "chatData" key interrupts with IllegalArgumentException
            // and shows no toast, unlike the other failures.
            val chatDataStr = postcard.extras?.getString("chatData") ?: run {
                callback.onInterrupt(IllegalArgumentException("chatData is null"))
                return
            }
            // A null result, for data that can't be parsed into ChatInfo, is handled below as a
            // failure.
            val chatInfo = Gsons.defaultGson.safelyFromJsonStringWithType<ChatInfo>(chatDataStr, ChatInfo::class.java)

            if (null == chatInfo) {
                // The failure handler is a suspend function, so it needs a coroutine. The Boussole
                // error is reported only after the interrupt and toast.
                GlobalScope.launch(HandlerDispatchers.main) {
                    onParseChatChannelFailed(callback)

                    Boussole.error(
                        code = 80300004,
                        msg = "errorParseParameters"
                    )
                }

            } else {
                val orderConversationId = chatInfo.conversationId

                ChatLogger.log("openingChatPage() >>> ChatData: $chatDataStr")

                // For example, conversationId 12345 continues straight through, while 0 or a
                // negative value requires a channel lookup.
                if (orderConversationId > 0) {
                    // Will open ID Chat
                    callback.onContinue(postcard)
                    ChatLogger.log("openingChatPage() >>> direct open ID Chat cause conversationID is $orderConversationId")
                } else {
                    tryToSelectCorrectChatPage(chatInfo, postcard, callback)
                }
            }
        }

        private fun tryToSelectCorrectChatPage(
            chatInfo: ChatInfo,
            postcard: Postcard,
            callback: InterceptorCallback
        ) {
            // process returns before the lookup finishes, and the callback is completed later from
            // this coroutine. Each outcome of the lookup, including an unknown channel type, ends
            // the route.
            GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                val channel = ChannelRouterService.getChannel(
                    orderVersion = chatInfo.orderVersion,
                    orderCode = chatInfo.orderId,
                    serviceType = chatInfo.serviceType
                )
                if (null == channel) {
                    onParseChatChannelFailed(callback)
                } else {
                    ChatLogger.log("openingChatPage() >>> channelType: ${ChatChannelType.describe(channel.channelType)}")
                    val channelType = channel.channelType
                    when {
                        // The VN Chat branch abandons the original route and launches a separate
                        // page. The ID Chat branch keeps the original route but with rewritten
                        // data.
                        ChatChannelType.isSameType(channelType, ChatChannelTypes.instance.getVnChatType()) -> {
                            val vnServiceType = mapFromCode(chatInfo.serviceType)
                            jumpToVnChat(callback, chatInfo.orderId, vnServiceType.toString())
                        }
                        ChatChannelType.isSameType(channelType, ChatChannelTypes.instance.getIdChatType()) -> {
                            changeJumpParameters(
                                channel = channel,
                                callback = callback,
                                postcard = postcard,
                                chatInfo = chatInfo
                            )
                        }
                        else -> {
                            onParseChatChannelFailed(callback)
                        }
                    }
                }
            }
        }

        private fun jumpToVnChat(callback: InterceptorCallback, orderCode: String, vnServiceType: String) {
            // The /driver/chat navigation is interrupted with no cause before the VN Chat page is
            // built, so only the new page opens.
            callback.onInterrupt(null)
            val navigator = mRouterService
                ?.build("/driver/vnchat")
                ?.putString("orderCode", orderCode)
                ?.putString("serviceType", vnServiceType)
                ?.withFlags(0x24000000)
            val context = mContext
            // The router's launch answers null for every page it starts, so only a launch that can't
            // be made (no context) falls back to FLAG_ACTIVITY_NEW_TASK, which Android requires
            // when starting an activity from a non-Activity context.
            if (context != null && navigator != null) {
                navigator.launch(context)
            } else if (navigator != null) {
                // Fall back to launching the page in a new task
                navigator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).getResult()
            }

            ChatLogger.logLazy {
                "ChatRouterInterceptor.process(), will open VN Chat..."
            }
        }

        /**
         * Interrupts first, then switches to the main dispatcher for the toast, so it can be
         * called from a coroutine on any dispatcher.
         */
        private suspend fun onParseChatChannelFailed(callback: InterceptorCallback) {
            callback.onInterrupt(ChannelInfoNotFoundException())
            withContext(HandlerDispatchers.main) {
                ToastUtil.createToast(
                    AppContextHolder.requireContext(),
                    AppContextHolder.requireContext().getString(
                        R.string.server_error
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
            ChatLogger.log("ChatRouterInterceptor.process(), FAILED to get chat channel")
        }

        private suspend fun changeJumpParameters(
            channel: ChatChannel,
            callback: InterceptorCallback,
            postcard: Postcard,
            chatInfo: ChatInfo
        ) {
            val converInfo = channel.shopeeConverInfo
            val cid = converInfo?.conversationId
            // convId is null when converInfo or its conversationId is missing, or when
            // safelyToLong gives null. Every such case ends in the failure handler.
            val convId = if (null != cid && null != converInfo) {
                cid.safelyToLong()
            } else {
                null
            }
            if (null == converInfo || null == convId) {
                onParseChatChannelFailed(callback)
            } else {
                // Keeps the order ID, buyer, service type and order version from the incoming
                // data. The conversation ID and bizId come from the channel.
                val chatData = ChatInfo(chatInfo.orderId, chatInfo.buyerId, chatInfo.serviceType, convId, converInfo.bizId, chatInfo.orderVersion)
                // Overwrites the original "chatData" extra, so the continued route carries the
                // channel's conversation ID instead of the unknown one.
                postcard.withString("chatData", chatData.toJson())
                callback.onContinue(postcard)
                ChatLogger.log("openingChatPage() >>> opening ID Chat, conversationID: ${convId}}, bizID: ${converInfo.bizId}")
            }
        }
    }

    /**
     * Used only as the interrupt cause passed to the callback; it is never thrown here.
     */
    class ChannelInfoNotFoundException :
        RuntimeException("Chat channel info not found")
}
