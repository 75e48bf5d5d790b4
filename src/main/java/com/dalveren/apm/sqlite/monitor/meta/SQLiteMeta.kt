/*
 * Holds one timed SQL execution record and flattens it into one CSV row.
 */
package com.dalveren.apm.sqlite.monitor.meta

data class SQLiteMeta(
    val processName: String,
    val threadName: String,
    val dbPath: String,
    val table: String,
    val sql: String,
    val explain: String,
    val extInfo: String,
    val sqlTimeCost: Long,
    val createTime: Long
) {

    fun metaSerialize(): String {
        // Commas in sql become # and extInfo newlines become ' -> ', so each record stays one
        // CRLF-terminated row of eight columns.
        return StringBuffer(256).append(dbPath).append(",")
            .append(processName).append(",")
            .append(threadName).append(",")
            .append(sqlTimeCost).append(",")
            .append("\"").append(sql.replace(",", "#")).append("\"").append(",")
            .append(explain).append(",")
            .append(extInfo.replace("\n", " -> ")).append(",")
            .append(createTime).append("\r\n")
            .toString()
    }
}
