package app.rx.functions;

/**
 * One-argument boolean test that may throw any checked Exception.
 */
public interface ThrowingPredicate<T> {

    boolean test(T t) throws Exception;

}
