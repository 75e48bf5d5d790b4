package com.dalveren.foody.driver.login.business

// Log message for a response with LOGIN_STATUS_EXPIRE
class LoginStatusExpireLogMessage(private val msg: String) : () -> String {
    /**
     * The message text is built on each invoke, not at construction.
     */
    override fun invoke() = "IGlobalResponseListener.onResponse() >>> errCode = LOGIN_STATUS_EXPIRE, msg = $msg, before invoke onLoginStatusExpire()"
}
