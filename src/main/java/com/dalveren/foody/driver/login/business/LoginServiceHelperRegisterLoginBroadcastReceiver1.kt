package com.dalveren.foody.driver.login.business

// Log message for registering the login broadcast receiver
object RegisterReceiverLogMessage : () -> String {
    /**
     * Stateless object, so one shared instance serves every log call.
     */
    override fun invoke() = "registerLoginBroadcastReceiver() >>> "
}
