/*
 * Turns a NetQualityInfo into a 0–100 score. Each available factor is scored by the helpers below
 * and paired with its weight, and unavailable factors are dropped. The weighted mean, a formula
 * string and the scoreToLevel level go into a NetScore.
 */
package com.dalveren.apm.netquality

import android.annotation.SuppressLint
import com.facebook.network.connectionclass.ConnectionQuality
import com.dalveren.apm.netquality.status.NetType

/**
 * 网络综合评分
 *
 * 网速 = 权重5，网络类型 = 权重1，信号 = 权重3，wifi信号强度 = 权重3，带宽链路速率 = 权重1
 *
 */
@SuppressLint("NewApi")
fun NetQualityInfo.calculateScore(): NetScore {
    // Example: speed 500 gives 80×5, WIFI gives 100×1, signalLevel 3 gives 75×3, and missing Wi-Fi
    // info and capabilities are dropped, so the score is 725/9 ≈ 80.6, which is EXCELLENT.
    val scores = arrayOf(
        weight(score(netSpeed), 5),
        weight(score(netType), 1),
        weight(levelToScore(signalLevel), 3),
        weight(wifiInfo?.run { levelToScore(level) }, 3),
        weight(capabilities?.run { bandwidthScore(linkDownstreamBandwidthKbps) }, 1),
    )

    var totalWeight = 0
    var totalScore = 0
    var formula = StringBuilder("(")
    // The fold returns the starting length unchanged, so a longer builder afterwards means a term
    // was appended and the trailing plus can be removed.
    scores.asSequence().filterNotNull().fold(formula.length) { f, (s, w) ->
        totalWeight += w
        totalScore += w * s
        formula.append(s).append(" * ").append(w).append(" + ")
        f
    }.also { f ->
        if (formula.length != f)  {
            formula.delete(formula.length - 3, formula.length - 1)
        }
    }
    formula = formula.append(") / ").append(totalWeight)

    // With no factor available the weight is 0, and coercing it to 1 yields 0.0, which is POOR,
    // instead of NaN.
    val score: Double = totalScore.toDouble() / totalWeight.coerceAtLeast(1)

    return NetScore(score, formula.toString(), scoreToLevel(score))
}

/**
 * Level 4 gives 100, and a negative level counts as unknown.
 */
fun levelToScore(level: Int) = if (level >= 0) {
    level * 25
} else null

fun score(connectionQuality: ConnectionQuality) = when (connectionQuality) {
    ConnectionQuality.EXCELLENT -> 100
    ConnectionQuality.GOOD -> 80
    ConnectionQuality.MODERATE -> 60
    ConnectionQuality.POOR -> 20
    ConnectionQuality.UNKNOWN -> null
}

/**
 * A boundary such as 80.0 matches the first range that contains it.
 */
fun scoreToLevel(score: Double) = when (score) {
    in 80.0..Double.MAX_VALUE -> NetQuality.EXCELLENT
    in 60.0..80.0 -> NetQuality.GOOD
    in 40.0..60.0 -> NetQuality.MODERATE
    else -> NetQuality.POOR
}

/**
 * A null or negative score gives null, so that factor adds no weight.
 */
fun weight(weight: Int?, that: Int): Pair<Int, Int>? {
    return if (weight != null && weight >= 0) {
        Pair(weight, that)
    } else null
}

/**
 * 网速评分，按 netSpeed 分段
 *
 * >= 750 -> 100，>= 450 -> 80，>= 200 -> 60，>= 100 -> 40，>= 0 -> 20，其余返回 null
 */
fun score(netSpeed: Double) = when (netSpeed) {
    in 750.0..Double.MAX_VALUE -> 100
    in 450.0..Double.MAX_VALUE -> 80
    in 200.0..Double.MAX_VALUE -> 60
    in 100.0..Double.MAX_VALUE -> 40
    in 0.0..Double.MAX_VALUE -> 20
    else -> null
}


/**
 * 网络类型评分
 *
 *
 */
fun score(netType: NetType) = when (netType) {
    NetType.WIFI,
    NetType.M_4G,
    NetType.M_5G -> 100
    NetType.M_3G -> 60
    NetType.M_2G -> 40
    else -> 20
}

/**
 * 带宽评分
 *
 */
fun bandwidthScore(bandwidth: Int) = when (bandwidth) {
    in 1024 * 1024..Int.MAX_VALUE -> 100
    in 8 * 1024..27429 -> 40
    in 0..8 * 1024 -> 20
    else -> 60
}
