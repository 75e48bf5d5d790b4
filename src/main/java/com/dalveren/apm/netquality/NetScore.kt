package com.dalveren.apm.netquality

/**
 * 网络质量分数
 */
data class NetScore(var score: Double, var scoreFormula: String, var level: NetQuality)
