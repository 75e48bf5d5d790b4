/*
 * Abstract ValueSource holding a key of type K, fixed at construction.
 */
package store;

import value.ValueSource;

public abstract class KeyedValueBase<K, T> extends ValueSource<T> {
    public final K key;

    public KeyedValueBase(K key) {
        this.key = key;
    }
}
