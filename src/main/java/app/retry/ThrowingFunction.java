/*
 * Maps an input to a result and may throw the declared exception type TException.
 */
package app.retry;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {

    TResult apply(final TInput input) throws TException;

}
