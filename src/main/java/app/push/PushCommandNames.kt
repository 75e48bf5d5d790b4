/*
 * Maps a push command integer to its enum constant's name, or "unknown" when none matches.
 */
package app.push

import com.dalveren.foody.push.service.EnumPushMessageCmd

fun getCommandName(value: Int): String = EnumPushMessageCmd.values().find { it.value == value }?.name ?: "unknown"
