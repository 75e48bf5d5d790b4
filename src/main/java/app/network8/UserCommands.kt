/*
 * Mutable list of command ids for registering a device and for setting or getting user info.
 */
package app.network8

import com.dalveren.protocol.action.Command

object UserCommands {
    /**
     * toMutableList lets other code add or remove ids at runtime.
     */
    val userCommandIds = listOf<Int>(
        Command.CMD_REGISTER_DEVICE.value,
        Command.CMD_SET_USER_INFO.value,
        Command.CMD_GET_USER_INFO.value
    ).toMutableList()
}
