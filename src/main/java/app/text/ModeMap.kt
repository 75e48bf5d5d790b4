package app.text

object ModeMap {
    /**
     * 将模式值转换为对应的 code
     * 未知值返回 0
     */
    @JvmStatic
    fun toCode(mode: Int): Int = when (mode) {
        4 -> 2
        5 -> 3
        6 -> 5
        7 -> 6
        // Mode 8 maps to code 7, and fromCode(7) gives 8.
        8 -> 7
        else -> 0
    }

    /**
     * 将 code 转换为模式值
     * 未知值返回 0
     */
    @JvmStatic
    fun fromCode(code: Int): Int = when (code) {
        2 -> 4
        3 -> 5
        5 -> 6
        6 -> 7
        7 -> 8
        else -> 0
    }
}
