/*
 * Exception for a server error that keeps the numeric code beside the message.
 */
package com.dalveren.foody.driver.im.business.network.error

class ServerException(msg: String, val code: Int) : Exception(msg)
