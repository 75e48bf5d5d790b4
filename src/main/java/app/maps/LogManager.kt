package app.maps

/**
 * 统一日志分发器，将日志调用委托给通过 [LogConfig2] 注入的 [LogSink] 实现。
 */
object LogManager {
    /** 通过 [init] 写入 */
    var config: LogConfig2? = null
        private set

    fun init(config: LogConfig2) {
        this.config = config
    }

    /**
     * 输出字符串日志。
     */
    fun logMessage(mode: Int, msg: String) {
        // Before init, or when the sink is null, calls are dropped silently; calling init again
        // replaces the whole config.
        config?.sink?.logMessage(mode, msg)
    }

    /**
     * 输出数值型日志。
     */
    fun logValue(resultType: Int, value: Long) {
        config?.sink?.logValue(resultType, value)
    }
}
