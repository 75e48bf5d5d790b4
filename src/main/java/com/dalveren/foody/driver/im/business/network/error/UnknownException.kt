/*
 * Exception that wraps another exception as its cause.
 */
package com.dalveren.foody.driver.im.business.network.error

class UnknownException(cause: Exception) : Exception(cause)
