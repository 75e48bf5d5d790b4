package com.dalveren.foody.driver.login.business

// Log message for a response with ERROR_NOT_SAME_DEVICE
class NotSameDeviceLogMessage(private val msg: String) : () -> String {
    /**
     * Interpolates msg each time it is invoked; nothing is cached.
     */
    override fun invoke() = "IGlobalResponseListener.onResponse() >>> errCode = ERROR_NOT_SAME_DEVICE, msg = $msg, before invoke onDeviceBeenKicked()"
}
