/*
 * Abstract ValueSource for values of type T, adding no members.
 */
package store;

import value.ValueSource;

public abstract class ValueBase<T> extends ValueSource<T> {
}
