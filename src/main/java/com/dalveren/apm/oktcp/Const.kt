/*
 * Holds placeholder texts used within the oktcp module for unparsed packet content and unknown
 * commands.
 */
package com.dalveren.apm.oktcp

internal object Const {
    const val EMPTY_CONTENT: String = "(unparsed bytes)"
    internal const val UNKNOWN_COMMAND: String = "unknown command"
}
