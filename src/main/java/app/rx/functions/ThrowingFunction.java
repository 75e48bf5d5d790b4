package app.rx.functions;

/**
 * Maps T to R; apply may throw any checked Exception.
 */
public interface ThrowingFunction<T, R> {

    R apply(T t) throws Exception;

}
