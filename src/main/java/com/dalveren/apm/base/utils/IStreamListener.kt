/*
 * Callback that FileUtil.readStreamByLine invokes once per line, in file order.
 */
package com.dalveren.apm.base.utils

interface IStreamListener {
    fun readLine(line: String)
}
