/*
 * Holds the state of two consent switches, marketing communication and data sharing with
 * affiliates, plus one-off error and success texts for observers. fetchStatuses fills both
 * switches from ConsentManagementRepo: each switch shows loading first, then failure if the query
 * yields no result. toggle flips one switch by asking the repo to agree or reject. Each switch
 * value is a ConsentSettings whose switchStatus is a loading, success or failure variant carrying
 * a ConsentStatus, and isAgreed reads it to pick the toggle direction. toggle needs a current
 * value, so it does nothing until fetchStatuses or an earlier toggle has set one.
 */
package com.dalveren.foody.driver.consent.viewmodel

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchToMainThread
import androidx.lifecycle.viewModelScope
import com.dalveren.foody.driver.consent.data.ConsentStatus
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.repo.ConsentManagementRepo
import app.concurrent.HandlerDispatchers
import app.consent.ConsentSettings
import app.consent.ConsentStatusData
import app.consent.ConsentSwitchStatusTwo as ConsentSwitchFailure
import app.consent.ConsentSwitchStatusThree as ConsentSwitchLoading
import app.consent.ConsentSwitchStatusOne as ConsentSwitchSuccess
import app.debug.AppContextHolder
import kotlinx.coroutines.launch
import app.log3.LogManager
import vn.foody.delivery.R

internal class ConsentSettingsViewModel : ViewModel() {

    companion object {
        private const val TAG = "ConsentSettingViewModel"
    }

    /**
     * Each switch has a private mutable LiveData that only this class writes and a read-only view
     * for observers; the error and success texts below follow the same pattern.
     */
    private val marketingLiveData = MutableLiveData<ConsentSettings>()
    val marketingConsent: LiveData<ConsentSettings>
        get() = marketingLiveData

    private val dataSharingLiveData = MutableLiveData<ConsentSettings>()
    val dataSharingConsent: LiveData<ConsentSettings>
        get() = dataSharingLiveData

    /**
     * Set to the network_error string both when fetching fails and when a toggle call fails.
     */
    private val errorLiveData = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = errorLiveData

    /**
     * Set only after a successful decline, from agreed to not agreed; agreeing sets no success
     * text.
     */
    private val successLiveData = MutableLiveData<String>()
    val successMessage: LiveData<String>
        get() = successLiveData

    fun fetchStatuses() {
        viewModelScope.launch(HandlerDispatchers.getImmediateDispatcher()) {
            switchToMainThread {
                // Both switches become loading with REJECT and isEnable false, replacing any
                // earlier value while the query runs.
                marketingLiveData.value = ConsentSettings(
                    consent = ConsentType.MARKETING_COMMUNICATION,
                    switchStatus = ConsentSwitchLoading(isEnable = false, consentStatus = ConsentStatus.REJECT)
                )
                dataSharingLiveData.value = ConsentSettings(
                    consent = ConsentType.DATA_SHARING_AFFILIATES,
                    switchStatus = ConsentSwitchLoading(isEnable = false, consentStatus = ConsentStatus.REJECT)
                )
            }
            // getOrNull turns a failed query into null, which takes the failure path below.
            val consentDetails = ConsentManagementRepo.queryAllConsentStatus().getOrNull()
            if (consentDetails == null) {
                switchToMainThread {
                    // Both switches end as failure with REJECT, and isEnable stays false here,
                    // unlike a failed toggle, which sets it true.
                    marketingLiveData.value = ConsentSettings(
                        consent = ConsentType.MARKETING_COMMUNICATION,
                        switchStatus = ConsentSwitchFailure(isEnable = false, consentStatus = ConsentStatus.REJECT)
                    )
                    dataSharingLiveData.value = ConsentSettings(
                        consent = ConsentType.DATA_SHARING_AFFILIATES,
                        switchStatus = ConsentSwitchFailure(isEnable = false, consentStatus = ConsentStatus.REJECT)
                    )
                    val errorTip = AppContextHolder.accessors.requireContext().getString(R.string.network_error)
                    errorLiveData.value = errorTip
                }
                return@launch
            }
            // A null replyList, no entry with the matching consentId, or a replyStatus that
            // matches no ConsentStatus all give null, which becomes REJECT below.
            val marketingStatus = consentDetails.replyList?.find { statusData ->
                statusData.consentId == ConsentType.MARKETING_COMMUNICATION.consentId
            }?.let { findConsentStatus(it) }
            val dataSharingStatus = consentDetails.replyList?.find { statusData ->
                statusData.consentId == ConsentType.DATA_SHARING_AFFILIATES.consentId
            }?.let { findConsentStatus(it) }
            switchToMainThread {
                // Example: replyList holds only a marketing entry whose replyStatus matches AGREE;
                // marketing becomes success/AGREE and data sharing becomes success/REJECT, both
                // with isEnable true.
                val newMarketingLiveDataValue = ConsentSettings(
                    consent = ConsentType.MARKETING_COMMUNICATION,
                    switchStatus = ConsentSwitchSuccess(isEnable = true, consentStatus = marketingStatus ?: ConsentStatus.REJECT)
                )
                marketingLiveData.value = newMarketingLiveDataValue
                val newDataSharingLiveDataValue = ConsentSettings(
                    consent = ConsentType.DATA_SHARING_AFFILIATES,
                    switchStatus = ConsentSwitchSuccess(isEnable = true, consentStatus = dataSharingStatus ?: ConsentStatus.REJECT)
                )
                dataSharingLiveData.value = newDataSharingLiveDataValue
            }
        }
    }

    // A switch that is still loading never counts as agreed.
    fun isAgreed(settings: ConsentSettings): Boolean {
        // The when has no else branch, so a new switch status subtype needs a branch here; success
        // and failure both report the stored consentStatus.
        return when (settings.switchStatus) {
            is ConsentSwitchLoading -> false
            is ConsentSwitchSuccess, is ConsentSwitchFailure -> settings.switchStatus.consentStatus == ConsentStatus.AGREE
        }
    }

    fun toggle(consentType: ConsentType) {
        // Only the two known consent types map to a LiveData; any other type is logged as fatal
        // and toggle returns with nothing changed.
        val liveData = when (consentType) {
            ConsentType.MARKETING_COMMUNICATION -> {
                marketingLiveData
            }

            ConsentType.DATA_SHARING_AFFILIATES -> {
                dataSharingLiveData
            }

            else -> {
                LogManager.logFatal(TAG) {
                    "toggle() >>> unexpected consentType $consentType"
                }
                null
            }
        } ?: return
        // A null value means no fetch or earlier toggle has set this switch, so there is no status
        // to flip.
        val currentValue = liveData.value ?: run {
            LogManager.logWarning(TAG) { "value of $consentType livedata is null" }
            return
        }
        val isCurrentlyAgreed = isAgreed(currentValue)
        LogManager.logDebug(TAG) { "toggle() >>> try $consentType from $isCurrentlyAgreed to ${!isCurrentlyAgreed}" }
        // The switch goes to loading with isEnable false but keeps its old consentStatus, so
        // isAgreed reports false until the call finishes.
        liveData.value = ConsentSettings(
            consent = consentType,
            switchStatus = ConsentSwitchLoading(
                isEnable = false,
                consentStatus = currentValue.switchStatus.consentStatus
            )
        )
        viewModelScope.launch(HandlerDispatchers.getImmediateDispatcher()) {
            // Example: marketing is success/AGREE, so isCurrentlyAgreed is true and
            // isConsentGrantedRemote runs. On success the switch becomes success/REJECT with the
            // decline text; on failure it becomes failure/AGREE with the network error.
            val success = if (isCurrentlyAgreed) isConsentGrantedRemote(consentType) else isConsentGranted(consentType)
            switchToMainThread {
                if (success) {
                    val newConsentStatus = if (isCurrentlyAgreed) ConsentStatus.REJECT else ConsentStatus.AGREE
                    liveData.value = ConsentSettings(
                        consent = consentType,
                        switchStatus = ConsentSwitchSuccess(isEnable = true, consentStatus = newConsentStatus)
                    )
                    if (isCurrentlyAgreed) {
                        val tip = AppContextHolder.accessors.requireContext().getString(R.string.consent_decline_success)
                        successLiveData.value = tip
                    }
                } else {
                    // currentValue was read before the loading state was set, so this restores the
                    // status from before the toggle.
                    val newConsentStatus = currentValue.switchStatus.consentStatus
                    liveData.value = ConsentSettings(
                        consent = consentType,
                        switchStatus = ConsentSwitchFailure(isEnable = true, consentStatus = newConsentStatus)
                    )
                    val errorTip = AppContextHolder.accessors.requireContext().getString(R.string.network_error)
                    errorLiveData.value = errorTip
                }
                LogManager.logDebug(TAG) { "toggle() >>> end by $consentType ${liveData.value}" }
            }
        }
    }

    /**
     * Returns true only when agreeConsent's Result succeeded and holds true; a failed Result or a
     * false value both give false.
     */
    @WorkerThread
    private fun isConsentGranted(type: ConsentType): Boolean {
        val reply = ConsentManagementRepo.agreeConsent(type)
        return reply.isSuccess && reply.getOrDefault(false)
    }

    /**
     * Same rule as isConsentGranted, but it sends rejectConsent; toggle calls this when the switch
     * currently counts as agreed.
     */
    @WorkerThread
    private fun isConsentGrantedRemote(type: ConsentType): Boolean {
        val reply = ConsentManagementRepo.rejectConsent(type)
        return reply.isSuccess && reply.getOrDefault(false)
    }

    /**
     * Compares replyStatus with the status field of each ConsentStatus value and returns the first
     * match, or null if none matches.
     */
    private fun findConsentStatus(statusData: ConsentStatusData): ConsentStatus? {
        return ConsentStatus.values().find { it.status == statusData.replyStatus }
    }

}
