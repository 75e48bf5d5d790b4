package com.dalveren.foody.driver.login.business

// able to force login
object ForceLoginAbleLogMessage : () -> String {
    /**
     * Fixed text; ForceLoginUnableLogMessage covers the opposite outcome.
     */
    override fun invoke() = "forceLoginWithToBTokenCache() >>> able to force login"
}
