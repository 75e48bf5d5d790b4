/*
 * Callback that receives an Event wrapping a value of type T.
 */
package app.eventbus;

public interface EventCallback<T> {

    void onEvent(Event<T> event);

}
