package com.dalveren.foody.driver.ar

private class StartLoadingLog(private val logMsg: String) : () -> String {
    override fun invoke(): String {
        return "startLoading() >>> $logMsg"
    }
}
