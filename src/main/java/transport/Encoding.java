/*
 * Immutable value naming an encoding. Two instances are equal when their names are equal, and
 * hashCode depends only on that same field.
 */
package transport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {
    @NonNull
    public final String name;

    public Encoding(@NonNull String name) {
        // The annotation is not enforced at runtime, so a null name is rejected here.
        if (name == null) {
            throw new NullPointerException("name is null");
        } else {
            this.name = name;
        }
    }


    public static Encoding of(@NonNull String name) {
        return new Encoding(name);
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Encoding)) {
            return false;
        } else {
            Encoding that = (Encoding) o;
            return this.name.equals(that.name);
        }
    }

    @Override
    public int hashCode() {
        // Computes (1 * 1000003) ^ name.hashCode(), which gives the same value for any two equal
        // names.
        int h = 1;
        h *= 1000003;
        h ^= this.name.hashCode();
        return h;
    }

    @Override
    @NonNull
    public String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
