/*
 * Pairs each request category with a numeric id and a group name, which the chat entries share.
 */
package com.dalveren.foody.driver.tracker.nonbizapitracker.consts

enum class BizName(
    val id: Int,
    val bizName: String
) {
    GEO(13000, "geo"),
    UPLOAD(13001, "upload"),
    CHAT_READ_MESSAGE(13002, "chat"),
    CHAT_GET_CONVERSATION_INFO(13003, "chat"),
    CHAT_GET_CONVERSATION_ID(13004, "chat"),
}
