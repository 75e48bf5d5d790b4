package app.rx.functions;

/**
 * Two-argument boolean test whose test method may throw checked exceptions.
 */
public interface ThrowingBiPredicate<T1, T2> {

    boolean test(T1 p1, T2 p2) throws Exception;

}
