/*
 * A source hands results to a subscribed receiver, wrapped in a Supplier.
 */
package app.callback5;

import androidx.annotation.NonNull;

public interface Source2<T> {
    void subscribe(@NonNull Receiver<T> receiver);

    public interface Receiver<T> {
        void onResult(Supplier<T> supplier);
    }
}
