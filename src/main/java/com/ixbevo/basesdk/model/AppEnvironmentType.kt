package com.ixbevo.basesdk.model

/**
 * Declaration order runs from development through testing stages to live.
 */
enum class AppEnvironmentType {
    //开发
    DEV,

    //测试
    TEST,

    //预发
    STAGING,


    UAT,

    //稳定
    STABLE,

    // 正式
    LIVE
}
