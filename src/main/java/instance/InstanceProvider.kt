/*
 * Holds a settable ConfigProvider and returns its Logger2; factory must be set before getInstance
 * is called, or it throws IllegalStateException.
 */
package instance

import app.provider5.ConfigProvider
import logging.Logger2

object InstanceProvider {

    var factory: ConfigProvider? = null

    @JvmStatic
    fun getInstance(): Logger2 =
        (factory ?: throw IllegalStateException("InstanceFactory not set!")).getConfigRequester()
}
