package app.action2

// freshly received messages are stored as unread
fun TrackingMessage.toTrackingMessageEntity(): TrackingMessageEntity {
    // The server's isRead flag is not consulted, so even messages already read arrive unread.
    return TrackingMessageEntity(
        id = id,
        isUnRead = true
    )
}
