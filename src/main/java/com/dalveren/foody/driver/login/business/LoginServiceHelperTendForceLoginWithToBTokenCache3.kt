package com.dalveren.foody.driver.login.business

// not able to force login
object ForceLoginUnableLogMessage : () -> String {
    /**
     * Counterpart of ForceLoginAbleLogMessage; the message text never varies.
     */
    override fun invoke() = "forceLoginWithToBTokenCache() >>> not able to force login"
}
