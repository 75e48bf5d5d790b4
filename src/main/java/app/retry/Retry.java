/*
 * Calls a function repeatedly, letting a Stepper derive each next input from the last result,
 * until it returns null or attempts run out.
 */
package app.retry;

public final class Retry {

    public static <TInput, TResult, TException extends Throwable> TResult iterate(int attempts, TInput input, ThrowingFunction<TInput, TResult, TException> function, Stepper<TInput, TResult> stepper) throws TException {
        // With attempts of zero or less the function still runs once and the stepper is never
        // called.
        if (attempts < 1) {
            return function.apply(input);
        }

        TResult result;
        // With attempts 3 the function runs three times unless a step returns null first; any
        // exception from the function ends the loop and propagates.
        do {
            result = function.apply(input);
            input = stepper.step(input, result);
        } while (input != null && --attempts >= 1);

        return result;
    }

}
