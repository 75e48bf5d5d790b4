package app.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The kinds of event the VN chat posts: a pushed message, and an image upload's progress. */
enum class ChatEventType {
    NEW_MESSAGE,
    IMAGE_UPLOAD
}

/**
 * The VN chat's in-process event stream: pushes and uploads post here, and the open chat pages
 * observe the type they show.
 */
object ChatEventBus {

    private val events = PublishSubject.create<Pair<ChatEventType, Any>>().toSerialized()

    @JvmStatic
    fun post(type: ChatEventType, event: Any) {
        events.onNext(type to event)
    }

    @JvmStatic
    fun observe(type: ChatEventType): Observable<Any> =
        events.filter { it.first == type }.map { it.second }
}
