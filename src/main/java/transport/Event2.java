/*
 * Abstract event that carries an optional integer code, a payload and a delivery Priority. The
 * static factories each build a PrioritizedEvent with a null code and a fixed priority of DEFAULT,
 * VERY_LOW or HIGHEST.
 */
package transport;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

public abstract class Event2<T> {

    @Nullable
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract Priority getPriority();

    public static <T> Event2<T> withDefaultPriority(T payload) {
        return new PrioritizedEvent<T>(null, payload, Priority.DEFAULT);
    }

    public static <T> Event2<T> withVeryLowPriority(T payload) {
        return new PrioritizedEvent<T>(null, payload, Priority.VERY_LOW);
    }

    public static <T> Event2<T> withHighestPriority(T payload) {
        return new PrioritizedEvent<T>(null, payload, Priority.HIGHEST);
    }
}
