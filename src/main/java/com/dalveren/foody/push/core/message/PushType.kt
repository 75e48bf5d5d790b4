package com.dalveren.foody.push.core.message

/**
 * PushSyncResponse.type uses these codes: 3 marks sync data, 1 marks non-sync data.
 */
object PushType {
    //消息通知类型
    const val TYPE_PUSH = 1
    //sync请求
    const val TYPE_SYNC_REQUEST = 2
    //sync request返回
    const val TYPE_SYNC_RESPONSE = 3
    //客户端主动上报
    const val TYPE_CLIENT_REQUEST = 4
    //push已读上报
    const val TYPE_PUSH_READ = 5
}
