package com.dalveren.foody.driver.im.business.network.error

/**
 * The response came back without its data field.
 */
class EmptyResponseDataFieldException : Exception("response data field is empty")
