/*
 * Loads the payment account for the benefit home screen and exposes what to display as LiveData.
 * fetchAccount raises the fetching flag and requests the account on the IO dispatcher. It then
 * passes the result through onFetchResult and applyAccountInfo, which post a show status and the
 * balance text, and finally lowers the flag. Every update comes from a background coroutine, so
 * every write uses postValue.
 */
package com.dalveren.foody.driver.benefit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.benefit.SppAccountData
import app.benefit.SppAccountResponse
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.log3.LogManager
import vn.foody.delivery.R
import com.dalveren.foody.driver.benefit.business.BenefitRepo
import com.dalveren.foody.driver.benefit.enumtype.EnumSPPShowStatus
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import kotlinx.coroutines.launch

class BenefitHomeViewModel : ViewModel() {

    val loadingState: LiveData<Boolean> = MutableLiveData(true)

    private val balance = MutableLiveData<String>()
    val balanceView: LiveData<String> = balance

    private val fetching = MutableLiveData<Boolean>()
    val fetchingState: LiveData<Boolean> = fetching

    /**
     * Holds BALANCE until a result posts a different status.
     */
    private val showStatus = MutableLiveData(EnumSPPShowStatus.BALANCE)
    val showStatusView: LiveData<EnumSPPShowStatus> = showStatus

    private val message = MutableLiveData<String>()

    fun fetchAccount() {
        fetching.postValue(true)

        // Runs in viewModelScope, so the request is tied to this ViewModel's lifetime.
        viewModelScope.launch(HandlerDispatchers.ioDispatcher) {
            val rsp = BenefitRepo.requestSppAccount()
            onFetchResult(rsp)
            fetching.postValue(false)

        }
    }

    private fun showNetworkError() {
        showStatus.postValue(EnumSPPShowStatus.BALANCE)
        balance.postValue("-")
        message.postValue(AppContextHolder.requireContext().getString(R.string.network_error))
    }

    /**
     * Leaves the balance at its previous value; only the status and the message change.
     */
    private fun showNoAccount() {
        showStatus.postValue(EnumSPPShowStatus.NO_ACCOUNT)
        message.postValue(AppContextHolder.requireContext().getString(R.string.benefits_shopeepay_other_error))
    }

    private fun onFetchResult(result: Result<SppAccountResponse?>) {
        // A failed Result and a successful null body are both handled as a network error.
        val rsp = result.getOrNull()
        if (rsp == null) {
            showNetworkError()
        } else {
            LogManager.logWarning("BenefitHomeViewModel") { "fetchAccount() >>> rsp:${ rsp }"}
            // Code 0 carries account data, and 1220042 maps to the no-account status. Any other
            // code is treated as a network error.
            when (rsp.code) {
                0 -> {
                    applyAccountInfo(rsp.data)
                }

                1220042 -> {
                    showNoAccount()
                }

                else -> {
                    showNetworkError()
                }
            }
        }
    }

    private fun applyAccountInfo(accountInfo: SppAccountData?) {
        // Traced cases: an amount of 500 gives BALANCE with 500 formatted. An amount of 0 with KYC
        // approved gives BALANCE with 0 formatted. An amount of 0 without approval, or null data,
        // gives NO_KYC. Approved with a null or negative amount gives BALANCE with "-".
        val amount = accountInfo?.amount

        if (amount != null) {
            if (amount > 0L) {
                showStatus.postValue(EnumSPPShowStatus.BALANCE)
                balance.postValue(CurrencyUtils.formatPrice(amount.toString(), false))
                return
            } else if (amount == 0L && accountInfo?.isKycApproved == true) {
                showStatus.postValue(EnumSPPShowStatus.BALANCE)
                balance.postValue(CurrencyUtils.formatPrice(amount.toString(), false))
                return
            }
        }

        // NO_KYC does not touch the balance, so any earlier balance text remains.
        if (accountInfo?.isKycApproved != true) {
            showStatus.postValue(EnumSPPShowStatus.NO_KYC)
            return
        }

        // KYC approved, but no amount that can be shown
        showStatus.postValue(EnumSPPShowStatus.BALANCE)
        balance.postValue("-")
    }
}
