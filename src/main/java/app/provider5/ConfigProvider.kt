/*
 * Declares a single accessor, getConfigRequester, which returns a Logger2.
 */
package app.provider5

import logging.Logger2

interface ConfigProvider {
    fun getConfigRequester(): Logger2
}
