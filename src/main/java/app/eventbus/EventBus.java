/*
 * Declares two ways to register a callback for an event class; subscribeOn also takes an Executor.
 */
package app.eventbus;

import java.util.concurrent.Executor;

public interface EventBus {

    <T> void subscribe(Class<T> eventClass, EventCallback<? super T> callback);

    <T> void subscribeOn(Class<T> eventClass, Executor executor, EventCallback<? super T> callback);

}
