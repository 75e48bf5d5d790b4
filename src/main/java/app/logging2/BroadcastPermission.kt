package app.logging2

import app.debug.AppContextHolder

object BroadcastPermission {
    /**
     * Derived from packageName, so each application ID gets a distinct permission.
     */
    val broadcastPermission = AppContextHolder.requireContext().packageName + ".Broadcast.permission"
}
