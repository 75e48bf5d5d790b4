/*
 * Two key kinds with fixed integer values 1 and 2.
 */
package com.ixbevo.pelnenix.key;

public enum KeyType {
    OUTER_KEY(1),
    INTERNAL_KEY(2);
    public final int value;

    KeyType(int i) {
        this.value = i;
    }
}
