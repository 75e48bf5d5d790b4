/*
 * Reports whether the named asset can be opened as a file descriptor through the application
 * context, returning false on any failure.
 */
package app.config3

import app.debug.AppContextHolder

class AssetChecker {

    fun assetExists(assetFileName: String): Boolean {
        var exists = false
        try {
            val descriptor = AppContextHolder.accessors.requireContext().assets.openFd(assetFileName)
            exists = true
            descriptor?.close()
        } catch (e: Throwable) {
        }
        return exists
    }
}
