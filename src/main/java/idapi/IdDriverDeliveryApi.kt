package idapi

import com.dalveren.foody.driver.global.GlobalConfig

/**
 * The other country's driver-deliveries API; DeliveriesGrayscaleApis builds it beside the VN one
 * and calls none of its requests yet.
 */
interface IdDriverDeliveryApi

/** That API is served from the app's API server of the current country. */
fun GlobalConfig.getIdBaseUrl(): String = apiUrl
