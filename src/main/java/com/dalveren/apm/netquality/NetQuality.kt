package com.dalveren.apm.netquality

/**
 * 评分等级对照（见 scoreToLevel）
 * poor 40分以下
 * moderate 40分-60分
 * good 60分-80分
 * excellent 80分以上
 */
enum class NetQuality(
        val info: String,
        val minScore: Int
) {
    /**
     * scoreToLevel chooses the entry from the computed score alone and never reads minScore.
     */
    POOR("poor", 0),
    MODERATE("moderate", 2),
    GOOD("good", 3),
    EXCELLENT("excellent", 4),
    ;
}
