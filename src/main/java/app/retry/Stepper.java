/*
 * Derives the next input from the last input and result; null stops Retry.iterate.
 */
package app.retry;

import androidx.annotation.Nullable;

public interface Stepper<TInput, TResult> {

    @Nullable
    TInput step(TInput input, TResult oldResult);

}
