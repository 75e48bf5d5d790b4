/*
 * Takes events either through send, with a failure callback, or through enqueue.
 */
package transport;

public interface Transport<T> {
    void send(Event2<T> event, FailureCallback failureCallback);

    void enqueue(Event2<T> event);
}
