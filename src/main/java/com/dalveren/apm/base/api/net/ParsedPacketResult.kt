/*
 * Holds content and command parsed from a packet; either may be null.
 */
package com.dalveren.apm.base.api.net

data class ParsedPacketResult(
    val content: String?,
    val command: String?
)
