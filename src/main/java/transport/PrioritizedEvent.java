/*
 * Concrete Event2 that holds code, payload and priority as final fields. The constructor throws
 * NullPointerException for a null payload or priority, while code may be null. equals accepts any
 * Event2 and compares through its getters. hashCode mixes the same three fields, so equal events
 * get the same hash.
 */
package transport;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

public final class PrioritizedEvent<T> extends Event2<T> {

    @Nullable public final Integer code;
    public final T payload;
    public final Priority priority;

    public PrioritizedEvent(@Nullable Integer code, T payload, Priority priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        } else {
            this.payload = payload;
            if (priority == null) {
                throw new NullPointerException("Null priority");
            } else {
                this.priority = priority;
            }
        }
    }

    @Override
    @Nullable
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof Event2) {
            Event2 that = (Event2) o;
            // code is compared in a null-safe way: two null codes match, while a null code and a
            // non-null code do not.
            return (this.code == null ? that.getCode() == null : this.code.equals(that.getCode())) && this.payload.equals(that.getPayload()) && this.priority.equals(that.getPriority());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field is folded in by multiplying by 1000003 and then XORing the
        // field's hash. A null code contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= this.code == null ? 0 : this.code.hashCode();
        h *= 1000003;
        h ^= this.payload.hashCode();
        h *= 1000003;
        h ^= this.priority.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
