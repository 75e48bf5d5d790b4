/*
 * Holds the toolbar state of an order chat and fills it from two inputs. updateOrderInfo stores
 * the ids and launches a coroutine that loads delivery detail through FoodyChatRepo. The result
 * goes down one of two paths: a food path, which also fetches deliveries and store info, or an
 * express path. updateConvInfo stores the conversation and takes the title and buyer phone from
 * it. Both inputs write the same title and phone-map LiveData on the main thread, so whichever
 * writes last sets the title.
 */
package com.dalveren.foody.driver.im.business

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchToMainThread
import androidx.lifecycle.viewModelScope
import app.AppUtils
import chat2.ChatOrderTagInfo
import chat2.DeliveryOrderInfo
import chat2.ExpressOrderInfo
import chat.FoodOrderInfo
import com.dalveren.foody.driver.conditiontask.internal.utils.invokeIfBlank
import com.dalveren.foody.driver.im.business.network.bff.models.ConvInfo
import com.dalveren.foody.driver.im.business.network.bff.models.ShopeeUserInfo
import com.dalveren.foody.driver.login.ui.Utils
import app.delivery.model.DeliveriesResp
import app.delivery.model.DeliveryConstants
import app.delivery.model.DeliveryDetailResp
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.upload2.Result2
import vn.foody.delivery.R

class ChatToolbarViewModel : ViewModel() {
    companion object {
        private const val TAG = "ChatToolbarViewModel"
    }

    lateinit var orderId: String
    /**
     * Chooses the request type in getOrderInfo and the buyer-info branch in getBuyerInfo. It stays
     * 0 until updateOrderInfo runs, so until then getOrderInfo reports an unknown biz_id and
     * getBuyerInfo shows the default title.
     */
    var bizId: Int = 0
    /**
     * Set only by updateConvInfo. While it is null, getBuyerInfo finds no buyer info and falls
     * back to the default title.
     */
    private var convInfo: ConvInfo? = null
    val titleLiveData = MutableLiveData<String>()
    val orderInfoLiveData = MutableLiveData<FoodOrderInfo>()
    // keys: 0 = store contact phone, 3 = buyer phone, 4 = delivery address phone
    val phoneNumbersLiveData = MutableLiveData<HashMap<Int, String>>(HashMap())
    val errorLiveData: MutableLiveData<String?> = MutableLiveData()
    val spxOrderLiveData: MutableLiveData<ExpressOrderInfo?> = MutableLiveData()
    val statusLiveData: MutableLiveData<ChatOrderTagInfo> = MutableLiveData()
    /**
     * Used as the convId of the express order and inside the food DeliveryOrderInfo, so it must be
     * set before the load finishes.
     */
    var groupId: String = ""

    /**
     * The fields are assigned before the load starts because the launched coroutine reads bizId
     * and groupId.
     */
    fun updateOrderInfo(orderId: String, groupId: String, bizId: Int){
        this.orderId = orderId
        this.groupId = groupId
        this.bizId = bizId

        getOrderInfo(orderId)
    }

    /**
     * getBuyerInfo uses setValue, so this must run on the main thread. A blank orderId is logged
     * as fatal but does not stop the update.
     */
    fun updateConvInfo(cvsInfo: ConvInfo, orderId: String?) {
        this.convInfo = cvsInfo
        getBuyerInfo()
        invokeIfBlank(orderId) {
            LogManager.logFatal(TAG) {
                "mConversationInfoObserver >>> empty orderId !!!"
            }
        }
    }

    fun getOrderInfo(orderId: String) {
        viewModelScope.launch {
            // Maps bizId to the repository's bizType: 1 stays 1 and 4 becomes 3. For example,
            // bizId 4 requests type 3 and ends in updateSpxOrderInfo.
            when (bizId) {
                1 -> {
                    fetchOrderInfoByBizId(orderId, 1)
                }
                4 -> {
                    fetchOrderInfoByBizId(orderId, 3)
                }
                else -> {
                    // The user-facing error is posted only while the app is in the foreground, but
                    // the fatal log is written either way.
                    if (AppUtils.isForeground) {
                        errorLiveData.postValue("unknown biz_id: $bizId")
                    }
                    LogManager.logFatal(TAG) {
                        "getOrderInfo() >>> receive unknown biz_id: $bizId"
                    }
                }
            }
        }
    }

    private suspend fun fetchOrderInfoByBizId(orderId: String, bizType: Int) {
        when (val result = FoodyChatRepo.getDeliveryDetail(orderId, bizType)) {
            is Result2.Success -> {
                val respBody = result.value
                // Type 1 takes the food path with its extra requests, and 2, 3 and 4 share the
                // express path. Any other type is dropped without an error.
                when (bizType) {
                    1 -> updateFoodOrderInfo(respBody)
                    2, 3, 4 -> updateSpxOrderInfo(respBody)
                }
            }
            is Result2.Failure -> {
                errorLiveData.postValue(
                    AppUtils.getContext().getString(
                    R.string.server_error
                ))
            }
        }
    }

    private fun getBuyerInfo(){
        var phoneNumber: String? = null
        val buyerInfo: ShopeeUserInfo? = when (bizId) {
            1 -> convInfo?.convInfoContent?.foodConvInfo?.buyerInfo
            4 -> convInfo?.convInfoContent?.spxConvInfo?.buyerInfo
            else -> null
        }

        buyerInfo?.also {
            val nickName = it.nickName
            // A nickname counts only when it has non-whitespace text; otherwise the block passed
            // to invokeIfBlank sets the userName as the title.
            if(!nickName.isNullOrEmpty() && nickName.isNotBlank()){
                titleLiveData.value = it.nickName
            }
            invokeIfBlank(nickName) { _ ->
                titleLiveData.value = it.userName
            }
            val phone = it.phoneNumber
            if (!phone.isNullOrEmpty() && phone.isNotBlank()) {
                // Reassigning the mutated map notifies observers again, and phones already stored
                // under other keys are kept.
                phoneNumbersLiveData.value = phoneNumbersLiveData.value?.also { maps ->
                    maps[3] = phone
                }
            }
            phoneNumber = phone
        }

        // phoneNumber stays null when bizId gives no buyer info or the buyer phone is null. The
        // default title is shown only when there is no buyer info.
        if(buyerInfo == null){
            titleLiveData.value = Utils.getResString(R.string.chat_head_title)
        }
    }

    private suspend fun updateFoodOrderInfo(deliveryOrderInfo: DeliveryDetailResp) {
        LogManager.logDebug(TAG) { "getDeliveryOrderInfo() >>> $deliveryOrderInfo" }

        switchToMainThread {
            val addressPhone = deliveryOrderInfo.deliveryAddress?.phone
            if (!addressPhone.isNullOrEmpty() && addressPhone.isNotBlank()) {
                phoneNumbersLiveData.value = phoneNumbersLiveData.value?.also { maps ->
                    maps[4] = addressPhone
                }
            }

            // If the status is one of DeliveryConstants' targetStatuses, the generic title
            // replaces the buyer's name; otherwise the buyer title from the conversation is
            // applied again.
            if(DeliveryConstants.instance.targetStatuses.contains(deliveryOrderInfo.deliveryStatus)){
                 titleLiveData.value = Utils.getResString(R.string.chat_head_title)
            }else{
                getBuyerInfo()
            }
        }

        // Replaces the orderId field with the delivery id, or with an empty string when the id is
        // missing.
        orderId = deliveryOrderInfo.deliveryId ?: ""
        // A missing driver delivery order id or a null reply is only logged. The store lookup and
        // FoodOrderInfo still go ahead, with deliveriesResp null.
        val deliveriesResp: DeliveriesResp? = deliveryOrderInfo.driverDeliveryOrderId?.let { driverDeliveryOrderId ->
            FoodyChatRepo.getDeliveries(driverDeliveryOrderId, 1)
        }
        if (deliveriesResp == null) {
            LogManager.logFatal(TAG) {
                "getAndUpdateDeliveryOrderInfo failed due to failing getDeliveriesByGroupId"
            }
        }

        // A failed store lookup posts server_error and leaves orderInfoLiveData and statusLiveData
        // unchanged. The address phone and title set above stay in place.
        when (val storeInfoResult = FoodyChatRepo.getStoreInfo(deliveryOrderInfo.storeId.toString())) {
            is Result2.Success -> {
                switchToMainThread {
                    val contactPhone = storeInfoResult.value.store?.contact_phone
                    if (!contactPhone.isNullOrEmpty() && contactPhone.isNotBlank()) {
                        phoneNumbersLiveData.value = phoneNumbersLiveData.value?.also { maps ->
                            maps[0] = contactPhone
                        }
                    }

                    val convId = deliveryOrderInfo.deliveryId ?: ""
                    val sellerName = storeInfoResult.value.store?.name ?: ""
                    val orderCode = deliveryOrderInfo.pickUpSeq.toString()
                    val orderStatus = deliveryOrderInfo.deliveryStatus
                    val orderGroupId = deliveryOrderInfo.driverDeliveryOrderId
                    orderInfoLiveData.value = FoodOrderInfo(
                        DeliveryOrderInfo(
                            1,
                            groupId,
                            convId,
                            deliveryOrderInfo.storeId.toString(),
                            sellerName, orderCode,
                            orderStatus,
                            remark = orderGroupId
                        ),
                        deliveriesResp
                    )

                    statusLiveData.value =
                        ChatOrderTagInfo(1, deliveryOrderInfo.pickUpSeq, 1)
                }
            }
            is Result2.Failure -> {
                errorLiveData.postValue(
                    AppUtils.getContext().getString(
                    R.string.server_error
                ))
            }
        }
    }

    private suspend fun updateSpxOrderInfo(deliveryOrderInfo: DeliveryDetailResp) {
        LogManager.logDebug(TAG) { "getExpressOrderInfo() >>> $deliveryOrderInfo" }

        switchToMainThread {
            // The conversation id comes from groupId rather than from the response.
            val convId = groupId
            val orderCode = deliveryOrderInfo.driverDeliveryOrderId ?: ""
            spxOrderLiveData.value = ExpressOrderInfo(
                orderCode,
                4,
                convId = convId,
                serviceType = deliveryOrderInfo.serviceType
            )
            statusLiveData.value = ChatOrderTagInfo(4, serviceType = deliveryOrderInfo.serviceType)
        }
    }
}
