package com.dalveren.apm.io.monitor.meta

import androidx.annotation.Keep

/**
 * What the IO hook publishes for one file a thread used: read and write counts, bytes and times,
 * and the Java stack that opened it.
 */
@Keep
data class IOMeta(
    val filePath: String,
    val processName: String,
    val threadName: String,
    val readCount: Int,
    val readBytes: Long,
    val readTime: Long,
    val writeCount: Int,
    val writeBytes: Long,
    val writeTime: Long,
    val stack: String,
    val timestamp: Long
) {

    /** One CSV row in the report file's column order, ending in CRLF; the stack stays on one line. */
    fun metaSerialize(): String = StringBuffer(256).append(filePath).append(",")
        .append(processName).append(",")
        .append(threadName).append(",")
        .append(readCount).append(",")
        .append(readBytes).append(",")
        .append(readTime).append(",")
        .append(writeCount).append(",")
        .append(writeBytes).append(",")
        .append(writeTime).append(",")
        .append("\"").append(stack.replace("\n", " -> ").replace(",", "#")).append("\"").append(",")
        .append(timestamp).append("\r\n")
        .toString()
}
