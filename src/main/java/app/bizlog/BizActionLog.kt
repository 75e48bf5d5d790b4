package app.bizlog

/**
 * 业务动作日志条目，包含以下字段：
 * - [queryId]：查询 ID
 * - [saveTime]：日志保存时间
 * - [data]：业务数据
 */
data class BizActionLog(
    val queryId: String,
    val saveTime: Long,
    val data: String,
)
