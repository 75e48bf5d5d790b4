package app.maps

/**
 * 日志落地的实现接口，解耦"日志产生"与"日志输出行为"。
 */
interface LogSink {
    /** 输出字符串日志 */
    fun logMessage(mode: Int, msg: String)

    /** 输出数值型日志 */
    fun logValue(resultType: Int, value: Long)
}
