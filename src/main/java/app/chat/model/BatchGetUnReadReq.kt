package app.chat.model

/**
 * The body of the chat API's unseen-count batch call. Nothing in the app builds one yet, so it
 * holds no fields.
 */
class BatchGetUnReadReq
