package com.dalveren.foody.push.service

/**
 * Odd type values mean offline and even values mean online, for both sources.
 */
enum class PushSourceType(val type: Int) {
    NotiSSOffline(1), // 未在线：SS推送
    NotiSSOnline(2), // 在线：SS推送
    FoodyOffline(3), // 未在线：Foody推送
    FoodyOnline(4) // 在线：Foody推送
}
