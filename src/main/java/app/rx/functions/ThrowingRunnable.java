package app.rx.functions;

/**
 * Argument-free action like Runnable, but run may throw checked exceptions.
 */
public interface ThrowingRunnable {

    void run() throws Exception;

}
