package com.dalveren.foody.driver.im.business.network.error

/**
 * No network service was there to send the request.
 */
class NullNetworkServiceException : Exception("network service is null")
