/*
 * Holds the hub slot summary popup's display state as LiveData. update copies an income summary's
 * fields into text properties and turns nulls into empty strings. Two derived flags report whether
 * the hint and slot id texts parse above zero. Each click handler sends a tracker event tagged
 * with the driver and slot ids, then raises the close event that the popup observes. update should
 * come before trackImpression, or the impression carries an empty slot id.
 */
package com.dalveren.foody.driver.order.hub

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.google.gson.JsonObject
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.react.service.IReactService
import com.dalveren.apm.base.gson.append
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.income.IncomeSummary
import app.log3.LogManager
import app.services.SpearServiceLoader

class HubSlotSummaryViewModel : ViewModel() {

    /**
     * Holds the last summary given to update; until then it is null, so every tracker call sends
     * an empty slot id.
     */
    private val uiBeanData: MutableLiveData<IncomeSummary> = MutableLiveData()

    private val titleData: MutableLiveData<String> = MutableLiveData("")
    val title: LiveData<String> = titleData

    private val descData: MutableLiveData<String> = MutableLiveData("")
    val desc: LiveData<String> = descData

    private val footerData: MutableLiveData<String> = MutableLiveData("")
    val footer: LiveData<String> = footerData

    private val hintData: MutableLiveData<String> = MutableLiveData("")
    val hint: LiveData<String> = hintData

    private val slotIdData: MutableLiveData<String> = MutableLiveData("")
    /**
     * Exposed as mutable and shares the instance with slotIdData, so writes from outside also
     * drive slotIdValid.
     */
    val slotIdInput: MutableLiveData<String> = slotIdData

    /**
     * A null parse result counts as 0, so the flag is true only above zero: "12" gives 12 and
     * true, while "0" or "" gives false.
     */
    val hintVisible: LiveData<Boolean> = hintData.map {
        it.safelyToLong().let { it ?: 0L } > 0L
    }

    val slotIdValid: LiveData<Boolean> = slotIdData.map {
        it.safelyToLong().let { it ?: 0L } > 0L
    }

    /**
     * It has no initial value, and the code here only ever sets it to true, once per click.
     */
    private val closeEventData = MutableLiveData<Boolean>()
    val closeEvent: LiveData<Boolean>
        get() = closeEventData

    @MainThread
    fun onGoodJobClick(){
        TrackerUtils.trackUserBehavior("foody_driver_hub_good_job", targetType = "ok", operation = "click",
            data = JsonObject().append("driver_id", LoginRepository.loginData.userId)
                .append("slot_id", uiBeanData.value?.slotId ?: ""))
        // LiveData's value setter must run on the main thread, which the annotation marks.
        closeEventData.value = true
    }

    @MainThread
    fun onSlotDetailsClick(){
        TrackerUtils.trackUserBehavior("foody_driver_hub_good_job", targetType = "slot_details", operation = "click",
            data = JsonObject().append("driver_id", LoginRepository.loginData.userId)
                .append("slot_id", uiBeanData.value?.slotId ?: ""))
        val reactService =  SpearServiceLoader.getService(IReactService::class.java)
        // A null service skips opening the page, but the popup still closes below.
        reactService?.openRNPage("@shopee-rn/main/HUB_PERFORMANCE", "slotId=${uiBeanData.value?.slotId}")
        closeEventData.value = true
    }

    @MainThread
    fun trackImpression(){
        TrackerUtils.trackUserBehavior("foody_driver_hub_good_job", operation = "impression",
            data = JsonObject().append("driver_id", LoginRepository.loginData.userId)
                .append("slot_id", uiBeanData.value?.slotId ?: ""))
    }

    @MainThread
    fun update(uiBean: IncomeSummary) {
        // The message lambda means the summary is only turned into text if the logger uses it.
        LogManager.logWarning("HubSlotSummaryViewModel") { "update() >>> uiBean:\n${uiBean}" }
        uiBeanData.value = uiBean
        // Each null field becomes an empty string, which the derived flags read as 0 and so as
        // false.
        titleData.value = uiBean.title ?: ""
        descData.value = uiBean.totalIncome ?: ""
        footerData.value = uiBean.totalShippingFee ?: ""
        hintData.value = uiBean.hubAdditionalIncome ?: ""
        slotIdData.value = uiBean.totalHubBonusFee ?: ""

    }
}
