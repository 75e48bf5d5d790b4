/*
 * A debug screen lets a tester type chat parameters, which are kept in the "test" preferences, and
 * open the "/driver/chat" route in several ways. The activity inflates its layout, binds the
 * nested view model and copies the router-interceptor switch into its own preference property. The
 * view model checks the stored service type against the V5 switch, builds a ChatInfo and passes
 * its JSON to the router as "chatData". A separate action clears the cached channels and then
 * shows a toast on mainDispatcher.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.AppContextHolder
import chat2.ChatInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.vnchat.router.ChannelRouterService
import com.dalveren.foody.driver.widgets.ToastUtil
import app.databinding3.VNChatTestBinding
import app.concurrent.HandlerDispatchers.immediateDispatcher
import app.concurrent.HandlerDispatchers.mainDispatcher
import app.deeplink.toJson
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.pref.BooleanPrefDelegate
import storage.pref.StringPrefDelegate
import app.services.SpearServiceLoader
import vn.foody.delivery.R

@Route(path = "/driver/debug/vn/chat/test")
class VNChatTestActivity : AppCompatActivity() {

    /**
     * The model comes from viewModels(), so it is scoped to this activity and keeps its LiveData
     * across configuration changes.
     */
    private val viewModule by viewModels<VNChatViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the exception is logged, the activity finishes and
        // onCreate returns before any binding or observer is set up.
        try {
            setContentView(R.layout.activity_test_vn_chat)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        val vnTestChatBinding: VNChatTestBinding
        try {
            vnTestChatBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_test_vn_chat)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // A lifecycle owner is required for LiveData expressions in the layout, such as the two
        // switches, to update the views.
        vnTestChatBinding.lifecycleOwner = this
        vnTestChatBinding.viewModel = viewModule
        // Each switch change is written to the same preference key that the view model reads at
        // construction, so the next screen starts with the last chosen value.
        viewModule.routerInterceptor.observe(this) {
            channelChannelCheck = it
        }
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    /**
     * This uses the same file ("test") and key as the view model's channelChannelCheck, so both
     * properties read and write one stored value.
     */
    var channelChannelCheck by BooleanPrefDelegate("test", "channel_channel_check", false)

    class VNChatViewModel : ViewModel(), CompoundButton.OnCheckedChangeListener {

        // These values are persisted, so they survive restarts; serviceType starts as "0" when
        // nothing is stored.
        var buyerId by StringPrefDelegate("test", "spx_chat_buyer_id", "")
        var bizId by StringPrefDelegate("test", "biz_id", "")
        var conversationId by StringPrefDelegate("test", "conversation_id", "")
        var orderId by StringPrefDelegate("test", "spx_chat_order_id", "")
        var serviceType by StringPrefDelegate("test", "spx_chat_service_type", "0")
        var channelChannelCheck by BooleanPrefDelegate("test", "channel_channel_check", false)

        // This is seeded once, when the model is created; after that only the checkbox listener
        // changes it.
        var routerInterceptor = MutableLiveData<Boolean>(channelChannelCheck)

        // This is not persisted, so every new view model starts with the non-V5 path.
        var isV5Order = MutableLiveData<Boolean>(false)


        // The parameters shadow the stored serviceType and bizId properties. Only buyerId and
        // orderId are checked for blankness.
        fun openChat(serviceType: Int, bizId: Int) {
            if (buyerId.isNotBlank() && orderId.isNotBlank()) {
                // orderVersion is 1 only when the V5 switch is on; both false and null give 2.
                val chatInfo = ChatInfo(
                    orderId = orderId,
                    buyerId = buyerId,
                    serviceType = serviceType,
                    bizId = bizId,
                    orderVersion = if (isV5Order.value == true) 1 else 2
                )

                // If the router service is missing, the safe-call chain stops and nothing happens,
                // with no message.
                SpearServiceLoader.getService(IRouterService::class.java)?.build(
                    "/driver/chat"
                )?.putString("chatData", chatInfo.toJson().orEmpty())
                    ?.let { postcard ->
                        // Router interceptors only run when the debug switch enables them; reset()
                        // is the builder's green channel, which bypasses them
                        if (routerInterceptor.value != true) {
                            postcard.reset()
                        }
                        postcard.getResult()
                    }
            } else {
                ToastUtil.instance.showToast(
                    AppContextHolder.context,
                    "please input arguments first.",
                    0
                )
            }
        }

        fun openChatByConversation() {
            // Both values must convert. If either is null, the method returns silently and no
            // toast is shown.
            val bizIdValue = bizId.safelyToInt()
            val conversationIdValue = conversationId.safelyToLong()
            if (bizIdValue != null && conversationIdValue != null) {
                val chatInfo = ChatInfo(
                    conversationId = conversationIdValue,
                    bizId = bizIdValue
                )

                SpearServiceLoader.getService(IRouterService::class.java)?.build(
                    "/driver/chat"
                )?.putString("chatData", chatInfo.toJson().orEmpty())
                    ?.getResult()
            }
        }

        fun openFoodChat() {
            // In V5 mode only "0" is accepted; otherwise only "1" is accepted. For example, V5 off
            // with serviceType "0" reaches the final toast. toInt() cannot fail here because the
            // value already matched a numeric literal.
            if (isV5Order.value == true) {
                (listOf("0").contains(serviceType)).let {
                    if (it) {
                        openChat(serviceType.toInt(), 1)
                    } else {
                        ToastUtil.instance.createToast(AppContextHolder.context, "V5 Food单 serviceType 0", 0).show()
                    }
                }
            } else if (isV5Order.value == false && listOf("1").contains(serviceType)) {
                openChat(serviceType.toInt(), 1)
            } else {
                ToastUtil.instance.createToast(AppContextHolder.context, "ID Food单 serviceType 1", 0).show()
            }
        }

        fun openSpxChat() {
            // This uses the same pattern as openFoodChat. V5 accepts "4" or "6", the other mode
            // accepts "2" or "3", and both call openChat with bizId 4.
            if (isV5Order.value == true) {
                (listOf("4", "6").contains(serviceType)).let {
                    if (it) {
                        openChat(serviceType.toInt(), 4)
                    } else {
                        ToastUtil.instance.createToast(AppContextHolder.context, "V5 Spx订单 serviceType 4, 6", 0).show()
                    }
                }
            } else if (isV5Order.value == false && listOf("2", "3").contains(serviceType)) {
                openChat(serviceType.toInt(), 4)
            } else {
                ToastUtil.instance.createToast(AppContextHolder.context, "ID Spx订单 serviceType 2, 3", 0).show()
            }
        }

        fun openConfig() {
            SpearServiceLoader.getService(IRouterService::class.java)?.build("/driver/debug/vn/config")
                ?.getResult()
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // The listener is shared by the two switches and routes by view id. Events from any
            // other view are ignored.
            when (buttonView?.id) {
                R.id.enable_router_interceptor -> {
                    routerInterceptor.value = isChecked
                }
                R.id.is_v5_order -> {
                    isV5Order.value = isChecked
                }
            }
        }

        fun clearChannelCache() {
            // The router cache is cleared before the database rows. When currentUserDB is null,
            // the delete is skipped but the toast still appears.
            viewModelScope.launch(immediateDispatcher) {
                ChannelRouterService.clearCache()
                DB.currentUserDB?.chatChannelDao()?.deleteAll()

                withContext(mainDispatcher) {
                    ToastUtil.instance.createToast(AppContextHolder.context, "通道缓存已清空", 0).show()
                }
            }

        }

    }

}
