package app.chat.model

/**
 * The reply of the chat API's unseen-count batch call; nothing in the app reads it yet.
 */
class ChatUnReadResp : BaseResponse2()
