/*
 * Works out which consents the logged-in driver still has to sign and opens the consent page for
 * those that can be shown. A login event calls refreshConsents, which queries the status of all
 * consents in a coroutine, then compares the signed ids against every ConsentType. Unsigned ids
 * are recorded in a shared queue, and required consents whose content is missing are reported as
 * errors. The ids that remain go to handleNeededConsents for routing. Logout clears the recorded
 * ids, and registLoginListener must run before any login event reaches this object.
 */
package com.dalveren.foody.driver.consent.viewmodel

import app.concurrent.HandlerDispatchers
import app.consent3.MarketingConsentFetcher
import app.errorreport.GlobalErrorReporter
import app.events2.LifecycleCallback
import app.log3.LogManager
import app.services.SpearServiceLoader
import appstate.ForegroundState
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.repo.ConsentManagementRepo
import com.dalveren.foody.driver.consent.ui.ConsentAcquireActivity
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.launch

object ConsentPreFetchManager : LifecycleCallback {

    private const val TAG = "ConsentStaPreFetcher"


    /**
     * 目前需要用户签署的协议列表,这里为了正确性 这里要求加入Consent检查的机制
     */
    private val requiredConsentIds = listOf(
        ConsentType.TERM_OF_SERVICE.consentId,
        ConsentType.PRIVACY_POLICY.consentId,
        ConsentType.MARKETING_COMMUNICATION.consentId,
        ConsentType.DATA_SHARING_AFFILIATES.consentId,
    )

    /**
     * Holds every unsigned id that refreshConsents finds, including ids later dropped as not
     * showable. Each refresh adds to it without clearing it first; only onLogout empties it.
     */
    private val fetchedConsentIds = ConcurrentLinkedQueue<String>()


    override fun onLogout() {
        LogManager.logWarning(TAG) { "onLogout clear all consent status" }
        fetchedConsentIds.clear()
    }

    override fun onLogin() {
        LogManager.logWarning(TAG) { "onLogin try to fetch consent status" }
        refreshConsents()
    }

    internal fun refreshConsents() {
        // The work runs in a coroutine of LoginScope, so refreshConsents returns before the status
        // reply arrives, and every later step runs inside that coroutine.
        LoginScope.launch(HandlerDispatchers.getImmediateDispatcher()) {
            val result = ConsentManagementRepo.queryAllConsentStatus()
            val status = result.getOrNull()
            // a successful reply without content is treated as a failure too
            if (result.isFailure || status == null) {
                LogManager.logInfo(TAG) { "fetch() >>> failed by ${result.exceptionOrNull()}" }
                return@launch
            }
            // A null replyList counts as nothing signed, so every ConsentType is then treated as
            // unsigned.
            val signedIds = status.replyList?.map { it.consentId } ?: emptyList()

            // The sequence is lazy, so the logging and queue insert in map and the checks in
            // filter run one element at a time as toList pulls them. Because map comes before
            // filter, an id is recorded even when it is not shown.
            val unsignedIds = ConsentType
                .values()
                .asSequence()
                .filter { !signedIds.contains(it.consentId) }
                .map {
                    LogManager.logDebug(TAG) { "unsigned consentId ${it.consentId}" }
                    fetchedConsentIds.add(it.consentId)
                    it.consentId
                }
                .filter {
                    // whether the consent can be shown
                    val shouldShow =
                        when (it) {
                            // Any ConsentType not named here falls to else and is never shown.
                            ConsentType.TERM_OF_SERVICE.consentId,
                            ConsentType.PRIVACY_POLICY.consentId,
                            -> {
                                true
                            }

                            ConsentType.DATA_SHARING_AFFILIATES.consentId -> {
                                MarketingConsentFetcher()
                                    .hasLocalMarketingConsentContent()
                            }

                            ConsentType.MARKETING_COMMUNICATION.consentId -> {
                                MarketingConsentFetcher()
                                    .hasLocalMarketingConsentContent()
                            }
                            else -> false
                        }

                    // For example, if only TERM_OF_SERVICE and PRIVACY_POLICY are signed and no
                    // local marketing content exists, then MARKETING_COMMUNICATION and
                    // DATA_SHARING_AFFILIATES both fail shouldShow. That produces two reports and
                    // an empty list, so no page opens.
                    if (requiredConsentIds.contains(it) && !shouldShow) {
                        val exception =
                            ConsentAssertLoadFailedException(
                                "Assets File for consent $it can not load"
                            )
                        GlobalErrorReporter.report(exception)
                        LogManager.logFatal(TAG) {
                            "fetchWhenLogin() >>> invalid content: consent=$it"
                        }
                    }

                    shouldShow
                }
                .toList()
            LogManager.logWarning(TAG) { "fetch() >>> _needShowConsents=$unsignedIds" }
            handleNeededConsents(unsignedIds)
        }
    }

    fun registLoginListener() {
        // The observer is added only if the app is in the foreground at call time. Otherwise login
        // events never reach onLogin through this registration.
        if (!ForegroundState.checkForeground()) {
            LogManager.logDebug(TAG) { "fetchWhenLogin() >>> skip for supportConsentFeature=false" }
            return
        }
        LogManager.logDebug(TAG) { "registLoginListener" }
        // login event listener
        LoginRepository.addObserver(this, true)
    }

    /**
     * Opens the consent page with the consents still to sign, as the test page's consent link does;
     * with none to sign no page opens.
     */
    private fun handleNeededConsents(neededIds: List<String>) {
        if (neededIds.isEmpty()) return
        // If the router service is not found, the null-safe chain stops and no page opens.
        SpearServiceLoader.getService(IRouterService::class.java)
            ?.build("/driver/consent_acquire")
            ?.putStringList(ConsentAcquireActivity.KEY_NEED_SHOW_CONSENTS, ArrayList(neededIds))
            ?.getResult()
    }

    /**
     * Passed only to GlobalErrorReporter and never thrown, so a missing consent asset does not
     * stop the remaining ids from being processed.
     */
    class ConsentAssertLoadFailedException(msg: String) : Exception(msg)
}
