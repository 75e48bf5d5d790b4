package api

import com.dalveren.foody.driver.global.GlobalConfig

/**
 * The driver-status endpoints that RemoteUserDataSource calls, on the configured API host.
 */
object WebBridgeHolder {
    val webBridge = WebBridge()

    class WebBridge {
        private fun url(path: String) = GlobalConfig.apiUrl + path

        fun changeToAutoTakeUrl() = url("api/driver/status/-/action/auto-take")
        fun changeToManualTakeUrl() = url("api/driver/status/-/action/manual-take")
        fun checkInUrl() = url("api/driver/status/-/action/check-in")
        fun checkOutUrl() = url("api/driver/status/-/action/check-out")
        fun checkOutVietnamUrl() = url("api/driver/vn/status/-/action/check-out")
        fun applicantUrl() = url("api/driver/applicant")
        fun autoAcceptUrl() = url("api/driver/auto-accept")
        fun driverMetadataUrl() = url("api/driver/metadata")
        fun driverStatusUrl() = url("api/driver/status")
        fun tierLevelConfigsUrl() = url("api/driver/tier-level-configs")

        /** Takes the area id as its format argument. */
        fun showTierUrl() = url("api/driver/areas/%s/show-tier")

        /** Takes the area id as its format argument. */
        fun selfieUrl() = url("api/driver/areas/%s/selfie")
        fun postSelfieUrl() = url("api/driver/selfie")
    }
}
