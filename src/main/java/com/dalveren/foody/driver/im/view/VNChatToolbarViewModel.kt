/*
 * Fetches toolbar data for an order chat by sending the request, converted to a JSON node, to the
 * React-side method "requestChatOrderInfo" and parsing the returned string into
 * ChatToolbarInfoResp. getChatToolbarInfo first stores req.bizId in mode, and putTags later reads
 * it to choose the tag slots for the contacts' phones. A null result, unparseable JSON, a non-zero
 * or null code, or null data only logs and leaves the previous values unchanged. Successful
 * results are published through LiveData on the main dispatcher.
 */
package com.dalveren.foody.driver.im.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.concurrent.HandlerDispatchers
import app.deeplink.toJsonNode
import app.log3.LogManager
import chatinfo.ChatToolbarInfoResp
import app.ui3.ContactInfo
import app.ui3.GetChatToolbarInfoReq
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.grayscale.react.ReactMethodInvoker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken

class VNChatToolbarViewModel : ViewModel() {

    var orderId: String? = null
        private set
    val unreadCount = MutableLiveData<Int>()

    private val titleLiveData = MutableLiveData<String>()
    val title: LiveData<String> get() = titleLiveData

    private val sellerLiveData = MutableLiveData<String>()
    val sellerName: LiveData<String> get() = sellerLiveData

    private val statusData = MutableLiveData<String>()
    val status: LiveData<String> get() = statusData

    /**
     * Keys are tag slots. Mode 1 writes slots 0 and 3, and mode 4 writes slots 1 and 2. Entries
     * are never removed, so slots filled by an earlier call stay in the map.
     */
    val tagMap: HashMap<Int, String?> = HashMap()

    private var mode = 1

    private val chatTypeData = MutableLiveData<Int>()
    val chatType: LiveData<Int> get() = chatTypeData

    private val descriptionData = MutableLiveData<String>()
    val description: LiveData<String> get() = descriptionData

    private val loadingState = MutableLiveData<Boolean>(false)
    /**
     * distinctUntilChanged means observers are only notified when the value actually changes, not
     * on repeated writes of true.
     */
    val loading: LiveData<Boolean> = loadingState.distinctUntilChanged()

    // The tag slot used for each contact depends on the chat mode
    private fun putTags(
        leftInfo: ContactInfo?,
        merchantInfo: ContactInfo?,
    ) {
        // For example, with bizId 4 the first contact's phone goes to slot 1 and the second
        // contact's phone to slot 2. Any mode other than 1 or 4 writes nothing.
        when (mode) {
            1 -> {
                if (leftInfo != null) {
                    tagMap[0] = leftInfo.phone
                }
                if (merchantInfo != null) {
                    tagMap[3] = merchantInfo.phone
                }
            }
            4 -> {
                if (leftInfo != null) {
                    tagMap[1] = leftInfo.phone
                }
                if (merchantInfo != null) {
                    tagMap[2] = merchantInfo.phone
                }
            }
            else -> Unit
        }
    }

    fun getChatToolbarInfo(req: GetChatToolbarInfoReq) {
        // Set before launching, so the coroutine's putTags sees this request's bizId unless a
        // later call overwrites it first.
        mode = req.bizId
        viewModelScope.launch {
            val paramsJson = req.toJsonNode()
            LogManager.logDebug(TAG) {
                "getChatToolbarInfo() >>> call: $paramsJson"
            }
            val result =
                    ReactMethodInvoker.invoke("requestChatOrderInfo", paramsJson, 10000L)

            // The invoker can return null, which is treated the same as a parse failure.
            val resp = if (result != null) {
                LogManager.logDebug(TAG) {
                    "getChatToolbarInfo() >>> js return raw data: $result"
                }
                Gsons.defaultGson.safelyFromJsonStringWithType<ChatToolbarInfoResp>(
                        result,
                        object : TypeToken<ChatToolbarInfoResp>() {}.type
                )
            } else null

            if (resp == null) {
                getOrderInfoFailed()
                return@launch
            }

            val data = resp.data
            val code = resp.code
            val message = resp.msg
            // Only code 0 with non-null data counts as success. Anything else is logged with
            // whatever code and message arrived.
            if (code == null || code != 0 || data == null) {
                getOrderInfoFailed(code, message)
                return@launch
            }

            // LiveData.value must be set on the main thread, so all writes are grouped here after
            // parsing off that context.
            withContext(HandlerDispatchers.mainDispatcher) {
                loadingState.value = true
                putTags(data.firstContact, data.secondContact)
                orderId = data.orderId
                titleLiveData.value = data.secondContact?.name
                sellerLiveData.value = data.firstContact?.name
                statusData.value = data.status
                // A missing chatType falls back to 2, and a missing description becomes an empty
                // string, so observers never receive null for these.
                chatTypeData.value = data.chatType ?: 2
                descriptionData.value = data.description ?: ""
            }
        }
    }

    /**
     * Code and msg stay null when the failure happens before a response could be parsed.
     */
    private suspend fun getOrderInfoFailed(code: Int? = null, msg: String? = null) {
        LogManager.logDebug(TAG) {
            "getChatToolbarInfo() >>> js raw data parse failed or null, code: $code, msg: $msg"
        }
    }

    companion object {
        private const val TAG = "VNChatToolbarViewModel"
    }
}
