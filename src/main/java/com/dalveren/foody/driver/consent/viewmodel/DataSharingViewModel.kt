package com.dalveren.foody.driver.consent.viewmodel

import androidx.core.text.HtmlCompat
import androidx.lifecycle.switchToMainThread
import androidx.lifecycle.viewModelScope
import app.concurrent.HandlerDispatchers
import app.consent.ConsentContent
import app.viewmodel.BaseViewModel
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.repo.ConsentManagementRepo
import kotlinx.coroutines.launch
import vn.foody.delivery.R

/**
 * The data-sharing consent page: loads the consent text, then sends the driver's answer for the
 * consents the page was opened for (marketing communication, data sharing with affiliates, or
 * both). A sent answer posts refresh, which moves the page on; a failure posts the network error.
 */
class DataSharingViewModel : BaseViewModel() {

    fun fetchConsent() {
        mutableLoading.value = true
        viewModelScope.launch(HandlerDispatchers.ioDispatcher) {
            val text = ConsentManagementRepo.fetchDataSharingConsent()
            switchToMainThread {
                mutableLoading.value = false
                if (text == null) {
                    mutableMessage.value = getStringResource(R.string.network_error)
                } else {
                    mutableState.value = ConsentContent(
                        getStringResource(R.string.consent_data_privacy_management),
                        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    )
                }
            }
        }
    }

    fun acceptConsent(showMarketingCommunication: Boolean, showDataSharingAffiliates: Boolean) =
        reply(showMarketingCommunication, showDataSharingAffiliates, ConsentManagementRepo::agreeConsent)

    fun declineConsent(showMarketingCommunication: Boolean, showDataSharingAffiliates: Boolean) =
        reply(showMarketingCommunication, showDataSharingAffiliates, ConsentManagementRepo::rejectConsent)

    private fun reply(
        marketingCommunication: Boolean,
        dataSharingAffiliates: Boolean,
        send: (ConsentType) -> Result<Boolean>
    ) {
        mutableLoading.value = true
        viewModelScope.launch(HandlerDispatchers.ioDispatcher) {
            val types = listOfNotNull(
                ConsentType.MARKETING_COMMUNICATION.takeIf { marketingCommunication },
                ConsentType.DATA_SHARING_AFFILIATES.takeIf { dataSharingAffiliates }
            )
            // Stops at the first refusal, so a consent after a failed one is not sent.
            val sent = types.all { send(it).getOrDefault(false) }
            switchToMainThread {
                mutableLoading.value = false
                if (sent) {
                    mutableRefresh.value = true
                } else {
                    mutableMessage.value = getStringResource(R.string.network_error)
                }
            }
        }
    }
}
