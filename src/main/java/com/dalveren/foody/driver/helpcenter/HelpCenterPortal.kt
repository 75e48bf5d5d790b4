/*
 * Opens the help-center React Native page through the React service. It passes an entry code and
 * any order details as a JSON string. If the service lookup returns null, nothing opens and only
 * the warning log records the call.
 */
package com.dalveren.foody.driver.helpcenter

import app.log3.LogManager
import app.services.SpearServiceLoader
import com.dalveren.android.react.service.IReactService
import com.google.gson.JsonObject

object HelpCenterPortal {
    /**
     * Each constant carries the numeric code sent as "entry". Callers pass .value to portal, not
     * the enum itself.
     */
    enum class Entry(val value: Int) {
        HOME_MENU(400001),
        ACCOUNT_INACTIVE(400002),
        LOGOUT_POPUP(400003),
        AUTO_LOGOUT_POPUP(400004),
        LOGIN(400005),
        SIGNUP(400006),
        CHAT_END_CHAT(400007),
        WALLET_WITHDRAW(400008),
        WALLET_WITHDRAW_ACCOUNT_SUSPEND(400009),
        ORDER_DETAIL_PROBLEM(400010),
        ORDER_HISTORY(400011)
    }

    fun portalAccountInactive() {
        portal(entry = Entry.ACCOUNT_INACTIVE.value)
    }

    fun portal(
        orderCode: String? = null,
        orderType: String? = null,
        entry: Int) {
        LogManager.logWarning("HelpCenterPortal") {
            "portal() >>> entry[$entry] orderCode[$orderCode] orderType[$orderType]" }
        SpearServiceLoader.getService(IReactService::class.java)?.let {
            val params = JsonObject().apply {
                addProperty("entry", entry)
                // Null or blank order fields are left out of the JSON, so portal(entry = 400010)
                // sends {"entry":400010}.
                if (!orderCode.isNullOrBlank()) {
                    addProperty("orderCode", orderCode)
                }
                if (!orderType.isNullOrBlank()) {
                    addProperty("orderType", orderType)
                }
            }
            it.openRNPage("@shopee-rn/main/HELP_CENTER_PORTAL", params.toString())
        }
    }
}
