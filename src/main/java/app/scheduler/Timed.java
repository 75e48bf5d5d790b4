/*
 * Immutable pairing of a value with a time and its unit, compared and hashed by all three fields.
 */
package app.scheduler;

import java.util.concurrent.TimeUnit;
import io.reactivex.internal.functions.ObjectHelper;

public final class Timed<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null unit throws here, so no Timed exists without a unit; the value may be null.
        ObjectHelper.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    public long getTime() {
        return this.time;
    }



    public T getValue() {
        return this.value;
    }



    @Override
    public boolean equals(Object other) {
        if(!(other instanceof Timed)) {
            return false;
        } else {
            Timed<?> o = (Timed)other;
            // Values are compared with a null-safe equals, and the time must match exactly.
            return ObjectHelper.equals(this.value, o.value) && this.time == o.time && ObjectHelper.equals(this.unit, o.unit);
        }
    }

    @Override
    public int hashCode() {
        Object v = this.value;
        int h = v != null?v.hashCode():0;
        h *= 31;
        long t = this.time;
        // Folds the long time into an int: for value null and time 5, h goes 0, then 5, then 155
        // before the unit's hash is added.
        h += (int)(t ^ t >>> 31);
        h *= 31;
        h += this.unit.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
