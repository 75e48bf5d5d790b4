package app.rx.functions;

/**
 * Two-argument function returning R; apply may throw checked exceptions.
 */
public interface ThrowingBiFunction<T1, T2, R> {

    R apply(T1 p1, T2 p2) throws Exception;

}
