package app.rx.functions;

/**
 * Two-argument consumer whose accept may throw any checked Exception.
 */
public interface ThrowingBiConsumer<T1, T2> {

    void accept(T1 p1, T2 p2) throws Exception;

}
