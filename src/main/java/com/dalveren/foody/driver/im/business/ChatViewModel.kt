/*
 * Holds the state of one chat window: it copies a ChatInfo's ids into the fields it inherits from
 * BaseChatViewModel, picks the biz id, and starts loading the conversation. Views observe
 * closeEvents, toastMessages and convInfo. It is also a lifecycle observer, so once added to a
 * lifecycle it subscribes the login listener on ON_CREATE and removes it on ON_DESTROY.
 */
package com.dalveren.foody.driver.im.business

import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.debug.AppContextHolder
import chat2.ChatInfo
import com.dalveren.foody.driver.im.BaseChatViewModel
import com.dalveren.foody.driver.im.business.network.bff.models.ConvInfo
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.state.EnumLoginState
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.detector.StatusUtils
import app.events2.LoginStateListener
import com.google.gson.JsonObject
import app.upload2.Result2
import vn.foody.delivery.R

class ChatViewModel private constructor() : BaseChatViewModel(), LifecycleObserver {

  companion object {
    /**
     * Builds ChatViewModel whatever class is asked for; with the constructor private, this factory
     * is the only way to get an instance.
     */
    @JvmField val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ChatViewModel() as T
      }
    }

    /**
     * A second call with the same owner reuses the stored instance but still calls setChatInfo,
     * which overwrites the ids and loads the conversation again.
     */
    fun getOrCreate(
        owner: ViewModelStoreOwner,
        chatInfo: ChatInfo
    ): ChatViewModel {
      val viewModel = ViewModelProvider(owner, FACTORY).get(ChatViewModel::class.java)
      viewModel.setChatInfo(chatInfo)
      return viewModel
    }
  }

  private val closeEvent = MutableLiveData<Boolean>()
  val closeEvents: LiveData<Boolean> = closeEvent

  private val toastMessage = MutableLiveData<String>()
  var convType: Int = -1

  val toastMessages: LiveData<String> = toastMessage
  val convInfo: LiveData<ConvInfo> = conversationInfo.toMediatorLiveData()

  // Only forwards successful results.
  private fun <X> LiveData<Result2<X>>.toMediatorLiveData(): LiveData<X> {
    val outputLiveData = MediatorLiveData<X>()
    // Failures and other results are dropped, so observers keep the last successful ConvInfo.
    outputLiveData.addSource(this) { result ->
      if (result is Result2.Success) {
        outputLiveData.value = result.data
      }
    }
    return outputLiveData
  }

  fun loadConversation() {
    // -1 means no conversation id is known, so the conversation is set up from the order, biz and
    // buyer ids instead.
    if (conversationId == -1L) {
      initWithOrder(bizId, orderId, chatTargetUid)
    } else {
      initConversation(conversationId, bizId)
    }
  }

  fun onClick(view: View) {
    val viewId = view.id
    // Both views close the window; other ids are ignored.
    when (viewId) {
      R.id.iv_back_bottom -> {
        closeEvent.value = true
      }
      R.id.tv_unread_msg -> {
        closeEvent.value = true
      }
    }
  }

  fun trackClick(targetType: String) {
    TrackerUtils.trackUserBehavior("foody_driver_chat_window", targetType = targetType,
      operation = "click")
  }

  fun trackView() {
    TrackerUtils.trackUserBehavior("foody_driver_chat_window", operation = "view")
  }

  @MainThread
  fun setChatInfo(chatInfo: ChatInfo) {
    conversationId = chatInfo.conversationId
    orderId = chatInfo.orderId
    chatTargetUid = chatInfo.buyerId
    convType = chatInfo.serviceType
    bizId = chatInfo.bizId
    // Derive the biz id from the conversation type.
    if (!StatusUtils.isPendingStatus(bizId)) {
      bizId = when (convType) {
        1 -> 1
        2, 3, 4 -> 4
        else -> 0
      }
    }
    loadConversation()
  }

  private val loginStateListener = object : LoginStateListener {

    // postValue lets this run on any thread. FAKE_LOGIN shows the server-error text and records an
    // impression; every other state posts an empty message.
    override fun onLoginStateChanged(loginState: EnumLoginState, errorCode: String) {
      if(loginState == EnumLoginState.FAKE_LOGIN) {
        toastMessage.postValue(AppContextHolder.requireContext().getString(R.string.server_error))
        val extInfo = JsonObject()
        extInfo.addProperty("page_type", "chat")
        extInfo.addProperty("error_msg", "bad_core_server")
        TrackerUtils.trackUserBehavior(
          "dynamics_page_type",
          "log_tip",
          operation = "impression",
          data = extInfo)
      }else{
        toastMessage.postValue("")
      }
    }

    override fun onLogout() = Unit

    override fun onLogin() = Unit
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    LoginRepository
      .addObserver(loginStateListener, true)
  }

  /**
   * Removing the listener here stops LoginRepository from calling into a destroyed window.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    LoginRepository
      .removeObserver(loginStateListener)

  }
}
