package app.rx.functions;

/**
 * Cancel action whose cancel method may throw any checked Exception.
 */
public interface ThrowingCancellable {

    void cancel() throws Exception;

}
